package app.ui.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Binding 에 Layout 을 inflation 작업 + Binding 설정을 편리하기 위한 Base Activity class.
 *
 * [initViews] 를 override 해서 사용한다.
 * [initViews] 함수는 Binding inflation 후 Activity 에서 필요한 설정을 작성한다.
 */
abstract class BaseBindingActivity<B : ViewDataBinding>(
    @LayoutRes private val layoutResId: Int
) : AppCompatActivity(layoutResId) {

    @get:JvmName("bindingValue")
    protected lateinit var binding: B

    protected fun getBinding(): B = binding

    /**
     * Runs once per onCreate, after the binding exists.
     */
    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before initViews(), which reaches the binding through getBinding().
        binding = DataBindingUtil.setContentView(this, layoutResId)
        initViews()
    }
}
