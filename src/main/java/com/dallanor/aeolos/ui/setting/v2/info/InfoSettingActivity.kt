/*
 * Runs the app-info settings page. The first row shows versionManager.getKey() as its summary at
 * once, then changes its colour, text, icon and clickability after PriorityNotifier reports the
 * result of a remote version check. initViews sets the order: the toolbar is installed as the
 * action bar first, then the version listener is registered, then the row click handlers are
 * attached. The other rows open OpenSourceActivity or the two policy web pages. Tapping the header
 * subtitle twenty times offers to mail a device report through ComposeActivity, and clickCount
 * holds this activity's only mutable state.
 */
package com.dallanor.aeolos.ui.setting.v2.info

import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import app.ui.base.BaseActivity
import com.dallanor.aeolos.ui.email.compose.ComposeActivity
import com.dallanor.aeolos.ui.setting.v2.opensource.OpenSourceActivity
import com.dallanor.aeolos2.R
import app.databinding.SettingsLayoutBinding as InfoSettingBinding
import app.log.LogWriter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.support2.DeviceReport
import app.support2.PriorityNotifier
import app.tasks.TaskRepository
import app.ui.UiHelper
import util.showToast

/**
 * 정보 설정 화면
 */
class InfoSettingActivity : BaseActivity<InfoSettingBinding, TaskRepository>() {

    override fun getLayoutId(): Int = R.layout.activity_info_setting

    /**
     * Counts taps on the header subtitle toward the support prompt. It is reset to 0 when the
     * prompt appears and is not saved, so it starts over whenever the activity is recreated.
     */
    private var clickCount = 0

    override fun initViews() {
        setupToolbar()
        checkRemoteVersion()
        setupClickListeners()
    }

    /**
     * Returns the Koin-backed property declared further down; the viewModel() delegate is lazy, so
     * the instance is created on first access.
     */
    override fun createViewModel(): TaskRepository = viewModel

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handles the up arrow enabled in setupToolbar; the return value still comes from super.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 서버 버전 체크
     */
    private val versionManager: PriorityNotifier by inject()
    private fun checkRemoteVersion() {
        // The summary is filled right away, and only the update state waits for the listener
        // callbacks below.
        binding.firstSetting.setSummary(versionManager.getKey())
        // Both callbacks end in setUpdateAvailable, so a failed lookup renders the same as being
        // on the latest version.
        versionManager.setListener(object : PriorityNotifier.Listener {
            override fun onCancel() {
                LogWriter.info("InfoSettingActivity", -1, "failed to get remote version config")
                // A failed lookup counts as no update: the row becomes non-clickable and shows the
                // latest-version text in gray.
                setUpdateAvailable(false)
            }

            override fun onConfirm(
                isForceUpdate: Boolean,
                isUpdatable: Boolean,
                priorityType: PriorityNotifier.Priority,
                remoteVersionName: String,
                updateNotes: String
            ) {
                LogWriter.info(
                    "InfoSettingActivity", -1,
                    "succeeded to get remote version config." +
                            " isForceUpdate[" + isForceUpdate + "], isUpdatable[" + isUpdatable + "]," +
                            " remote:[priority=" + priorityType + ",versionName=" + remoteVersionName + "]"
                )
                // Only isUpdatable changes the UI; isForceUpdate, priorityType and
                // remoteVersionName go only into the log line above.
                setUpdateAvailable(isUpdatable)
            }
        })
    }

    /**
     * 업데이트 상태 적용
     */
    private fun setUpdateAvailable(updatable: Boolean) {
        val binding = binding
        // The sub-icon and clickability both follow the same flag.
        binding.firstSetting.setSubIconVisibility(updatable)
        binding.firstSetting.isClickable = updatable
        // Picks a colour and a string resource as a pair. For example, true gives
        // material_blue_A700 with setting_info_update, and false gives material_gray_500 with
        // setting_info_latest_version.
        val textData = if (updatable) {
            // 업데이트 필요할때
            R.color.material_blue_A700 to R.string.setting_info_update
        } else {
            // 이미 최신 버전일때
            R.color.material_gray_500 to R.string.setting_info_latest_version
        }
        val color = textData.first
        val text = textData.second
        // Passes resource IDs as they stand, not resolved colour or text values.
        binding.firstSetting.setSelectInfoColor(color)
        binding.firstSetting.setSelect(text)
    }

    /**
     * 클릭 리스너 설정
     */
    private val viewModel: TaskRepository by viewModel()

    private fun setupClickListeners() {
        val binding = binding

        // 최신 버전 확인 및 플레이스토어 이동
        binding.firstSetting.setOnClickListener { openPlayStore() }

        // 오픈소스 라이선스 보기
        binding.secondSetting.setOnClickListener { openOpenSourceActivity() }

        // 이용 약관 보기
        binding.fourthSetting.setOnClickListener {
            openUrl("https://www.vendor.example/front/member/terms/service")
        }

        // 개인정보 취급 방침 보기
        binding.thirdSetting.setOnClickListener {
            openUrl("https://www.vendor.example/front/member/terms/private")
        }
    }

    /**
     * 버전 번호 클릭 이벤트 처리
     * 20번째 클릭 시 로그 파일을 첨부한 메일 작성 화면으로 이동할지 묻는다.
     */
    private fun onVersionTapped() {
        // Checking for 19 before incrementing makes the twentieth tap open the dialog. Taps 1 to
        // 19 raise clickCount from 0 to 19; tap 20 sees 19, resets it and shows the prompt.
        if (clickCount == 19) {
            // Reset happens before the dialog, so the next prompt needs another twenty taps
            // whether the user confirms or cancels.
            clickCount = 0
            val dialogHelper = getDialogHelper()
            val message = getString(R.string.support_alert_message)
            val confirmText = getString(R.string.comm_dialog_confirm)
            val cancelText = getString(R.string.comm_dialog_cancel)

            // The confirm lambda builds the mail intent, and the cancel lambda only dismisses the
            // dialog.
            dialogHelper.showConfirmDialog(
                this, "",
                confirmText, cancelText, message,
                { dialogInterface, i ->
                    val filePath = DeviceReport.getReportFile(this)
                    // When no report file is returned, confirming starts no activity.
                    if (filePath != null) {
                        val intent = Intent(this@InfoSettingActivity, ComposeActivity::class.java)
                        // These extras carry the recipient and the report's absolute path to
                        // ComposeActivity under these keys.
                        intent.putExtra("log_email_address", "applogs@mail.example")
                        intent.putExtra("log_filepath", filePath.absolutePath)
                        startActivity(intent)
                    }
                },
                { dialogInterface, i -> dialogInterface.dismiss() }
            )
        } else {
            clickCount++
        }
    }

    /**
     * 플레이스토어 열기
     */
    private fun openPlayStore() {
        // Any exception from parsing or launching, such as having no app that can view the link,
        // becomes a toast instead of a crash.
        try {
            // An https store page, so any app that handles web links can open it.
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dallanor.aeolos2")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            startActivity(intent)
        } catch (e: Exception) {
            showToast(R.string.setting_info_cannot_go_to_the_play_store)
        }
    }

    /**
     * URL 열기
     */
    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    /**
     * 오픈소스 라이선스 화면 열기
     */
    private fun openOpenSourceActivity() {
        val intent = Intent(this, OpenSourceActivity::class.java)
        // SINGLE_TOP reuses an OpenSourceActivity already on top of the task instead of opening a
        // second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    /**
     * 툴바 설정 - UiHelper 사용
     */
    fun setupToolbar() {
        // The header toolbar must become the action bar first, because UiHelper.setActionBarStyle reads
        // supportActionBar.
        setSupportActionBar(binding.header.toolbar)

        // UiHelper로 툴바 설정
        UiHelper.setActionBarStyle(this, supportActionBar)
        // Clicks on this arrow reach onOptionsItemSelected as android.R.id.home, because the
        // header toolbar was made the action bar just above.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Status bar 설정
        UiHelper.setStatusBarStyle(this)

        // VersionView 클릭 리스너 설정
        binding.header.subtitleView.setOnClickListener { onVersionTapped() }

        // App bar 그림자 제거
        binding.appBar.outlineProvider = null
    }

    companion object
}
