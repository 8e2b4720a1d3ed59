package app.koin

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.factory.Qualifier
import app.owner.ModelFactory
import app.parameter.ParametersHolder
import app.scope.getComponentScope
import app.viewmodel2.resolveViewModel
import kotlin.reflect.KClass

/**
 * fragment 범위 view model을 resolve한다.
 */
fun <T : ViewModel> Fragment.fragmentViewModel(
  qualifier: Qualifier?,
  state: (() -> Bundle)?,
  owner: () -> ModelFactory,
  clazz: KClass<T>,
  parameters: (() -> ParametersHolder)?,
): T = resolveViewModel(getComponentScope(), qualifier, state, owner, clazz, parameters)
