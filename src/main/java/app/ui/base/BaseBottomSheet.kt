/*
 * Base for bottom-sheet dialogs that inflate a data-binding layout, carry one Parcelable argument
 * and open fully expanded. A caller calls withParam before showing the sheet, which stores the
 * value in the arguments bundle, and the lazy param reads it back on first access. onCreate
 * applies the style, onCreateView inflates the binding, and onStart expands the sheet through
 * behavior. A DialogHelper is created only on first request and dismissed in onDestroyView.
 */
package app.ui.base

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dallanor.aeolos2.R

abstract class BaseBottomSheet<B : ViewDataBinding, Param : Parcelable>(
    @LayoutRes private val layoutResId: Int,
    @StyleRes private val styleRes: Int = R.style.BottomDialogRoundStyle,
) : BottomSheetDialogFragment() {

    /**
     * Built from requireView().parent, so it may only be read once the view sits inside the sheet
     * container; onStart is the first read here.
     */
    protected val behavior by lazy {
        val bottomSheet = requireView().parent as View
        BottomSheetBehavior.from(bottomSheet)
    }
    @get:JvmName("bindingValue")
    protected lateinit var binding: B

    protected fun getBinding(): B = binding

    /**
     * Reads the key withParam writes; requireArguments throws if no arguments were set, and the
     * cast succeeds only when the stored value is a Param.
     */
    @get:JvmName("paramValue")
    protected val param: Param by lazy {
        val param = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable("base-bottom-sheet-param", Parcelable::class.java)
        } else {
            (requireArguments().getParcelable<Parcelable>("base-bottom-sheet-param"))
        }
        param as Param
    }

    open fun getParam(): Param = param
    /**
     * Replaces the whole arguments bundle and returns this for chaining; it must run before param
     * is first read, since the lazy value is cached.
     */
    open fun withParam(param: Param): BottomSheetDialogFragment {
        val args = Bundle()
        args.putParcelable("base-bottom-sheet-param", param)
        arguments = args

        return this
    }

    /**
     * Held as a Lazy object so onDestroyView can test isInitialized and avoid creating a helper
     * only to dismiss it.
     */
    private val viewModel = lazy { DialogHelper() }
    protected fun getViewModel() = viewModel.value

    @get:JvmName("dialogHelperValue")
    protected val dialogHelper get() = viewModel.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, styleRes)
    }

    override fun getTheme(): Int = this.styleRes
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the returned root is added to the dialog by the fragment
        // framework.
        binding = DataBindingUtil.inflate(inflater, layoutResId, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        // Release Helper.
        if (viewModel.isInitialized()) {
            getViewModel().dismiss()
        }

        super.onDestroyView()
    }


    /**
     * Default 로 Expand 된 상태로 시작하도록 설정.
     */
    override fun onStart() {
        super.onStart()
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    companion object {

    }
}
