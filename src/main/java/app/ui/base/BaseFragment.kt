/*
 * Base for fragments that inflate a data-binding layout and take an optional parameter of type P.
 * onCreateView inflates the binding; onViewCreated then sets the view lifecycle owner, calls
 * initViews, flushes bindings and calls onBindingReady, and only after that passes param to
 * onParamChanged followed by onParamReady. A param set before the view exists is held and applied
 * when the view is built, and refreshParam passes it again later. Dialogs come from a lazily
 * created DialogHelper that onDestroy dismisses only if it was created.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.util.hideKeyboard

abstract class BaseFragment<T : ViewDataBinding, P> : Fragment(), Refreshable {

    @get:JvmName("bindingValue")
    protected lateinit var binding: T

    @get:JvmName("paramValue")
    @set:JvmName("paramValue")
    var param: P? = null

    private val dialogHelperLazy = lazy { DialogHelper() }

    /**
     * Lets callers check before touching binding, since reading the lateinit field before
     * onCreateView throws.
     */
    val isBindingInitialized
        get() = ::binding.isInitialized

    /**
     * param이 있으면 `onParamChanged` 콜백을 다시 실행
     */
    fun refreshParam() {
        // Unlike onViewCreated, this does not call onParamReady; a null param does nothing.
        param?.let { onParamChanged(it) }
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    protected abstract fun onParamChanged(param: P)

    protected abstract fun initViews()

    protected fun getBinding() = binding

    protected fun getDialogHelper() = dialogHelperLazy.value

    @get:JvmName("dialogHelperValue")
    protected val dialogHelper get() = dialogHelperLazy.value

    protected fun getParam() = param

    protected fun setParam(param: P) {
        this.param = param
    }

    fun hideKeyboard() {
        requireActivity().hideKeyboard()
    }

    private fun bindViews() {
        // The view lifecycle, not the fragment's, so layout observers stop when the view is
        // destroyed while the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        initViews()
        binding.executePendingBindings()
        onBindingReady()
    }

    /**
     * Runs once per view creation, after initViews and the first bindings, as in BaseActivity.
     */
    open fun onBindingReady() {}

    open fun onParamReady() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        param?.let {
            onParamChanged(it)
            onParamReady()
        }
    }

    override fun onDestroy() {
        if (dialogHelperLazy.isInitialized()) getDialogHelper().dismiss()
        super.onDestroy()
    }

    override fun onRefresh() {
        // do nothing
    }
}
