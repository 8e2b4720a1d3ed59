/*
 * Base for dialogs that inflate a data-binding layout, carry one Parcelable argument set by
 * withParam, and share a lazily created DialogHelper. onCreateView inflates the binding, sets the
 * window animation, then runs setupBinding before returning the root. Inside setupBinding,
 * subclass setupViews runs first, then the lifecycle owner is attached and pending bindings are
 * flushed. onDestroyView dismisses the helper only if it was ever created.
 */
package app.ui.base

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import com.dallanor.aeolos2.R

abstract class BaseDialogFragment<B : ViewDataBinding, Param : Parcelable>(
    @LayoutRes private val layoutResId: Int
) : DialogFragment() {
    @get:JvmName("bindingValue")
    protected lateinit var binding: B
    /**
     * Same key as withParam; requireArguments throws if no arguments were set, and the cast
     * succeeds only when the stored value is a Param.
     */
    @get:JvmName("paramValue")
    protected val param: Param by lazy {
        val param = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable("base-dialog-param", Parcelable::class.java)
        } else {
            (requireArguments().getParcelable<Parcelable>("base-dialog-param"))
        }
        param as Param
    }

    private val viewModel = lazy { DialogHelper() }

    protected fun getBinding(): B = binding
    /**
     * Renamed so it does not clash on the JVM with the setBinding setter generated for the binding
     * property.
     */
    @JvmName("setBinding2")
    protected fun setBinding(binding: B) {
        this.binding = binding
    }
    open fun getParam(): Param = param
    protected fun getViewModel() = viewModel.value

    @get:JvmName("dialogHelperValue")
    protected val dialogHelper get() = viewModel.value


    /**
     * Replaces the whole arguments bundle; call it before param is first read, because the lazy
     * value is cached.
     */
    open fun withParam(param: Param): DialogFragment {
        val args = Bundle()
        args.putParcelable("base-dialog-param", param)
        arguments = args
        return this
    }

    /**
     * The lifecycle owner lets LiveData in the layout update, and executePendingBindings pushes
     * the values bound in setupViews before the root is returned.
     */
    private fun setupBinding() {
        setupViews()
        getBinding().setLifecycleOwner(viewLifecycleOwner)
        getBinding().executePendingBindings()
    }

    abstract fun setupViews()

    override fun getTheme(): Int = R.style.BaseDialogFragmentTheme
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, layoutResId, container, false)

        // The ?. chain skips the animation when no dialog or window exists yet.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimationUD
        setupBinding()
        return binding.root
    }

    override fun onDestroyView() {
        // Release Helper.
        if (viewModel.isInitialized()) {
            getViewModel().dismiss()
        }
        super.onDestroyView()
    }

    companion object {

    }
}
