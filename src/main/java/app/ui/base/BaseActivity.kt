/*
 * Base for activities that inflate a data-binding layout, hand it a view model and manage runtime
 * permissions. onCreate registers the activity with the application, builds the view model, sets
 * the content view through DataBindingUtil, then calls initViews and onBindingReady, so subclasses
 * may use binding from initViews onward. Permission requests go through checkAndRequestPermission:
 * a permission already held runs the action at once; otherwise a one-time guide dialog may come
 * before the system request, and the action waits in pendingActions until
 * onRequestPermissionsResult runs or drops it. Dialogs come from one lazily created DialogHelper
 * that onDestroy dismisses.
 */
package app.ui.base

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import app.common.enums.AppPermission
import app.prefs.AppPreferences
import app.util.hasPermissions
import app.util.inputMethodManager
import app.util.showToast as showToastExt
import app.util.showToastResource as showToastResourceExt
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos2.R
import org.koin.android.ext.android.inject

abstract class BaseActivity<T : ViewDataBinding, V : ViewModel> : AppCompatActivity() {

    /**
     * JvmName renames the generated getter, which would otherwise share the JVM signature
     * getBinding() with the explicit function below.
     */
    @get:JvmName("bindingValue")
    protected lateinit var binding: T

    private lateinit var vm: V

    /**
     * One helper per activity, so a permission dialog requested while another is open is ignored
     * rather than stacked.
     */
    private val dialogHelperLazy = lazy { DialogHelper() }

    /**
     * Filled by requestPermission, run or dropped and then emptied in onRequestPermissionsResult,
     * and emptied again at the start of each checkAndRequestPermission call.
     */
    private val pendingActions = mutableListOf<() -> Unit>()

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * Called once in onCreate before the binding exists, so implementations must not touch
     * binding.
     */
    protected abstract fun createViewModel(): V

    abstract fun initViews()

    protected fun getBinding() = binding

    protected fun getDialogHelper() = dialogHelperLazy.value

    @get:JvmName("dialogHelperValue")
    protected val dialogHelper get() = dialogHelperLazy.value

    open fun onBindingReady() {}

    private fun initBinding() {
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        // LiveData used in the layout is observed with this activity's lifecycle.
        binding.lifecycleOwner = this
        // 59: 레이아웃의 view model 변수 BR id
        binding.setVariable(59, vm)
        // Applies the bindings now rather than on the next frame, so initViews sees views already
        // filled from vm.
        binding.executePendingBindings()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as AeolosBase).addActivity(this)

        // vm must be assigned before initBinding, which passes it to the layout; reading the
        // lateinit field earlier would throw.
        vm = createViewModel()
        initBinding()
        initViews()
        onBindingReady()
    }

    override fun onDestroy() {
        // Checks isInitialized so an activity that never showed a dialog does not create a helper
        // only to dismiss it; the unregister call pairs with the registration in onCreate.
        if (dialogHelperLazy.isInitialized()) getDialogHelper().dismiss()
        (application as AeolosBase).removeActivity(this)
        super.onDestroy()
    }

    /**
     * The extensions are imported under aliases because these members share their names, and an
     * unqualified call would resolve to the member and call itself.
     */
    fun showToast(resourceId: Int, isLong: Boolean = false) = showToastResourceExt(resourceId, isLong)

    fun showToast(message: String, isLong: Boolean = false) = showToastExt(message, isLong)

    fun showToastResource(resourceId: Int, isLong: Boolean = false) = showToastResourceExt(resourceId, isLong)

    fun showKeyboard(targetEditText: EditText) {
        // Flags 0 asks for the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
        inputMethodManager().showSoftInput(targetEditText, 0)
    }

    // region ======================================= Permission handling

    companion object {
        /**
         * Passed to requestPermissions; onRequestPermissionsResult ignores results carrying any
         * other code.
         */
        private const val REQUEST_CODE = 85600
    }

    /**
     * Holds the first-time guide flags; Koin's inject resolves it lazily on first access.
     */
    private val permissionViewModel: AppPreferences by inject()

    /**
     * @param appPermission
     * @return 권한 안내 다이얼로그를 먼저 보여야 하는지 여부
     */
    private fun shouldShowRationale(appPermission: AppPermission) = when (appPermission) {
        // True only while the stored flag says the guide has not been shown;
        // checkAndRequestPermission clears the flag before showing the dialog.
        AppPermission.CONTACTS -> {
            permissionViewModel.isFirstContactPermissionGuide()
        }
        // READ_WRITE and STORAGE share one flag, so showing the guide for either suppresses it for
        // the other.
        AppPermission.READ_WRITE,
        AppPermission.STORAGE -> {
            permissionViewModel.isFirstStoragePermissionGuide()
        }
    }

    /**
     * Positive button of the guide dialog: goes straight to the system request, which queues
     * onPermissionGranted.
     */
    private fun onRationaleConfirmed(
        permission: AppPermission,
        onPermissionGranted: () -> Unit,
        di: DialogInterface,
        btnCode: Int
    ) {
        requestPermission(permission, onPermissionGranted)
    }

    /**
     * Negative button of the guide dialog; executeIfGranted is dropped, and since the guide flag
     * is already cleared, the next call goes directly to the system request.
     */
    private fun ignoreDialogClick(
        @Suppress("UNUSED_PARAMETER") di: DialogInterface,
        @Suppress("UNUSED_PARAMETER") btnCode: Int
    ) {
        // do nothing
    }

    /**
     * Opens the system details page for this app, named by a package: URI, so the user can grant
     * the permission by hand.
     */
    private fun openAppSettings(
        @Suppress("UNUSED_PARAMETER") di: DialogInterface,
        @Suppress("UNUSED_PARAMETER") btnCode: Int
    ) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.parse("package:$packageName")
        intent.data = uri
        startActivity(intent)
    }

    private fun ignoreSettingsClick(
        @Suppress("UNUSED_PARAMETER") di: DialogInterface,
        @Suppress("UNUSED_PARAMETER") btnCode: Int
    ) {
        // do nothing
    }

    /**
     * @param permission AppPermission
     * @param onPermissionGranted 권한 획득 후 실행할 액션
     */
    protected fun requestPermission(permission: AppPermission, onPermissionGranted: () -> Unit) {
        when (permission) {
            AppPermission.CONTACTS,
            AppPermission.READ_WRITE -> {
                // The action is queued right after the request starts and runs only when the
                // matching result arrives.
                requestPermissions(permission.permissions, REQUEST_CODE).also {
                    addPendingAction(onPermissionGranted)
                }
            }
            AppPermission.STORAGE -> {
                requestPermissions(permission.permissions, REQUEST_CODE).also {
                    addPendingAction(onPermissionGranted)
                }
            }
        }
    }

    private fun clearPendingActions() = pendingActions.clear()

    private fun addPendingAction(action: () -> Unit) {
        pendingActions.add(action)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // permission 요청 결과로 진입된 경우만 필터
        if (requestCode == REQUEST_CODE) {
            // Any single granted entry counts as success: for [GRANTED, DENIED] every pending
            // action runs. An empty grantResults, which Android delivers when the request is
            // interrupted, leads to the denied dialog.
            var isPermissionGranted = false
            grantResults.forEach {
                if (it == PackageManager.PERMISSION_GRANTED) {
                    isPermissionGranted = true
                }
            }
            if (isPermissionGranted) {
                pendingActions.forEach { action -> action() }
            } else {
                // 권한이 모두 거부됨
                // android settings 으로 유도해야 함
                getDialogHelper().showConfirmDialog(
                    context = this,
                    title = getString(R.string.app_permission_denied),
                    btnYes = getString(R.string.setting_title),
                    btnNo = getString(R.string.comm_confirm_no),
                    message = getString(R.string.app_permission_denied_info),
                    positiveListener = { di, code -> openAppSettings(di, code) },
                    negativeListener = { di, code -> ignoreSettingsClick(di, code) },
                    isCancelable = false
                )
            }
            // Cleared on both paths so no action runs twice or carries over into the next request.
            clearPendingActions()
        }
    }

    /**
     * @param appPermission 요청 대상 권한
     * @param executeIfGranted 권한 획득 후 실행할 액션
     */
    fun checkAndRequestPermission(appPermission: AppPermission, executeIfGranted: () -> Unit) {
        // 중복 실행시를 위해 이전에 잔존하는 액션들을 지운다
        clearPendingActions()
        val isGranted = when (appPermission) {
            AppPermission.CONTACTS,
            AppPermission.READ_WRITE -> {
                this.hasPermissions(*appPermission.permissions)
            }
            AppPermission.STORAGE -> {
                this.hasPermissions(*appPermission.permissions)
            }
        }
        if (isGranted) {
            // 이미 얻은 상태에서 요청됨
            executeIfGranted()
        } else {
            // 권한 요청 전 안내 다이얼로그 노출
            if (shouldShowRationale(appPermission)) {
                // The flag is cleared before the dialog appears, so the guide shows at most once
                // per flag even if the user picks the negative button.
                when (appPermission) {
                    AppPermission.CONTACTS -> {
                        permissionViewModel.setFirstContactPermissionGuide(false)
                    }

                    AppPermission.READ_WRITE,
                    AppPermission.STORAGE -> {
                        permissionViewModel.setFirstStoragePermissionGuide(false)
                    }
                }

                // Not cancelable, so the user must pick a button; only the positive one leads on
                // to the system request.
                getDialogHelper().showConfirmDialog(
                    context = this,
                    title = getString(R.string.app_permission_title),
                    btnYes = getString(R.string.comm_next),
                    btnNo = SpannableStringBuilder(getString(R.string.comm_confirm_no)).apply {
                        setSpan(ForegroundColorSpan(Color.BLACK), 0, this.length, 0)
                    }.toString(),
                    message = getString(appPermission.infoResId),
                    positiveListener = { di, code ->
                        onRationaleConfirmed(appPermission, executeIfGranted, di, code)
                    },
                    negativeListener = { di, code -> ignoreDialogClick(di, code) },
                    isCancelable = false
                )
            } else {
                // Guide already shown: ask the system directly.
                requestPermission(appPermission, executeIfGranted)
            }
        }
    }

    // endregion
}
