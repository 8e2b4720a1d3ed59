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

/**
 * BaseFragment with its binding, param, layout id and dialog helper as properties. The param set
 * before the view exists is applied in onViewCreated; a later setParam does not rerun
 * onParamChanged (refreshParam does).
 */
abstract class BaseFragment2<T : ViewDataBinding, P> : Fragment(), Refreshable {

    protected lateinit var binding: T
        private set

    var param: P? = null
        private set

    private val dialogHelperLazy = lazy { DialogHelper() }

    protected val dialogHelper: DialogHelper
        get() = dialogHelperLazy.value

    val isBindingInitialized
        get() = ::binding.isInitialized

    @get:LayoutRes
    abstract val layoutId: Int

    protected abstract fun initViews()

    protected abstract fun onParamChanged(param: P)

    fun setParam(param: P) {
        this.param = param
    }

    fun refreshParam() {
        param?.let { onParamChanged(it) }
    }

    fun hideKeyboard() {
        requireActivity().hideKeyboard()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        initViews()
        binding.executePendingBindings()
        param?.let { onParamChanged(it) }
    }

    override fun onDestroy() {
        if (dialogHelperLazy.isInitialized()) dialogHelper.dismiss()
        super.onDestroy()
    }

    override fun onRefresh() {
        // do nothing
    }
}
