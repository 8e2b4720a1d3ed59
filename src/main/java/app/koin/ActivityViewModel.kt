package app.koin

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.scope.getComponentScope
import app.viewmodel2.resolveViewModel
import kotlin.reflect.KClass

/**
 * activity 범위 view model을 resolve한다.
 */
fun <T : ViewModel> ComponentActivity.activityViewModel(
  qualifier: Qualifier?,
  state: (() -> Bundle)?,
  owner: () -> ViewModelOwner,
  clazz: KClass<T>,
  parameters: (() -> ParametersHolder)?,
): T = getComponentScope().resolveViewModel(qualifier, state, owner, clazz, parameters)
