package com.dallanor.aeolos.ui.setting.v2.support

import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.Patterns
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.attach.AttachManager
import app.attach.AttachUiKitHelper
import app.attach.AttachUploadDialog
import app.attach.AttachUtils
import app.ui.base.BaseActivity
import app.ui.base.EventObserver
import com.jakewharton.rxbinding4.widget.textChanges
import com.dallanor.aeolos2.R
import app.databinding.ComposeFormBinding
import app.common.enums.AppPermission
import app.common.enums.BoardAccessType
import app.support.SpannableParam
import app.support.SupportInquiryDto
import app.support.SupportInquiryViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.log.LogWriter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.support2.LinkSpanner
import app.ui.UiHelper
import app.util.ObserverAdapter
import util.addOnBackPressedHandler
import util.applySlideDownReverseTransition
import util.hideKeyboard
import util.setVisible
import java.io.File

/**
 * 사용자 지원(문의하기) 화면.
 *
 * 문의 작성 폼: 내용, 이름, 이메일, 전화번호, 첨부파일, 개인정보 수집 안내.
 * 첨부파일은 [AttachManager]를 통해 관리하며, 전송 시 캐시로 복사한 경로를 함께 전송합니다.
 */
class SupportActivity : BaseActivity<ComposeFormBinding, SupportInquiryViewModel>() {

    private val viewModel: SupportInquiryViewModel by viewModel()

    /** 첨부파일 관리자 */
    private lateinit var attachManager: AttachManager

    /** 첨부 타입 선택 시 생성한 임시 파일 */
    private var tempFile: File? = null

    /** 전송에 쓴 캐시 파일: 첨부 사본과 전송이 더한 기기 정보 파일 */
    private val sentFiles = mutableListOf<String>()

    /** RxJava 구독 관리 (onResume에서 재생성) */
    private var disposeBag = CompositeDisposable()

    /** 링크 Span을 적용할 때 사용하는 헬퍼 */
    private val spanHelper = LinkSpanner(this)

    /**
     * This is registered as a property initializer, so the launcher exists before the Activity is
     * started, which registerForActivityResult requires.
     */
    private val filePickLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        LogWriter.info("SupportActivity", -1L, "FilePickLauncher Result is ${result.resultCode == RESULT_OK}")
        if (result.resultCode == RESULT_OK) {
            // tempFile is the file made by the most recent dialog choice. It is passed along with
            // result.data and is null if no choice was made yet.
            attachManager.addAttachments(result.data, tempFile)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_support

    override fun onBindingReady() {
        viewModel.currentAccount.observe(this, ObserverAdapter { account ->
            if (account != null) fillAccountFields(account.refreshToken.orEmpty(), account.displayName)
        })

        viewModel.currentAccountEmail.observe(this, ObserverAdapter { email ->
            if (email != null) binding.phoneInput.setText(email)
        })

        viewModel.success.observe(this, EventObserver {
            // Progress is cleared before the dialog. Confirming goes through the back dispatcher,
            // so the handler from setupCloseAction finishes the screen.
            setProgressVisible(false)
            // 문의가 접수되었습니다.
            dialogHelper.showConfirmDialog(
                context = binding.root.context,
                title = "",
                btnYes = resources.getString(R.string.comm_dialog_confirm),
                message = resources.getString(R.string.setting_support_success),
                positiveListener = { _, _ -> onBackPressedDispatcher.onBackPressed() },
                negativeListener = { _, _ -> }
            )
        })

        viewModel.failure.observe(this, EventObserver {
            setProgressVisible(false)
            // 문의 접수를 실패했습니다.
            dialogHelper.showConfirmDialog(
                context = binding.root.context,
                title = "",
                btnYes = resources.getString(R.string.comm_dialog_confirm),
                message = resources.getString(R.string.setting_support_failed),
                positiveListener = { _, _ -> },
                negativeListener = { _, _ -> }
            )
        })
    }

    override fun initViews() {
        // The order matters: the send button is first enabled or disabled in initRx and then
        // forced off in initActionBar. Attachments are set up last, but the attach button cannot be
        // tapped before initViews returns on the main thread.
        focusContent()
        initClickListeners()
        initRx()
        initActionBar()
        setupCloseAction()
        initAttachManager()
    }

    override fun createViewModel(): SupportInquiryViewModel = viewModel

    // ================================================================
    // Form Validation
    // ================================================================

    /**
     * RxBinding으로 3개 필드(내용, 이름, 이메일)의 변화를 실시간 감시하여
     * 모두 유효할 때만 전송 버튼을 활성화합니다.
     *
     * 왜 Observable.combineLatest를 사용하나?
     * → 여러 스트림의 최신 값을 결합하여 하나의 결과를 만듭니다.
     *   3개 필드가 모두 동시에 유효한지 확인할 때 적합합니다.
     */
    private fun initRx() {
        // 1) 내용: 비어있지 않으면 유효
        val contentChanges = binding.etSupportContents.textChanges()
            .map { it.isNotEmpty() }

        // 2) 이름: 비어있지 않으면 유효
        val nameChanges = binding.etSupportName.textChanges()
            .map { it.isNotEmpty() }

        // 3) 이메일: 비어있지 않고 정규식 검증 통과시 유효
        val emailValidityChanges = binding.etSupportContactAddress.textChanges()
            .map { it.isNotEmpty() && isEmailAddressValid() }

        // 4) 세 스트림 결합 → 모두 true일 때만 버튼 활성화
        Observable.combineLatest(
            contentChanges,       // 스트림 1: 내용 유효
            nameChanges,          // 스트림 2: 이름 유효
            emailValidityChanges, // 스트림 3: 이메일 유효
            Function3<Boolean, Boolean, Boolean, Boolean> { content, name, email ->
                content && name && email
            }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { isValid -> updateSendButton(isValid) })
            .addTo(disposeBag) // disposeBag에 등록하여 Activity 종료 시 해제
    }

    /**
     * 이메일 유효성 검사: Android 내장 Patterns.EMAIL_ADDRESS 사용.
     */
    private fun isEmailAddressValid(): Boolean =
        Patterns.EMAIL_ADDRESS.matcher(binding.etSupportContactAddress.text.toString()).matches()

    /**
     * 전송 버튼 활성화/비활성화 및 아이콘 변경.
     *
     * @param enabled true면 활성화 아이콘, false면 비활성화 아이콘
     */
    private fun updateSendButton(enabled: Boolean) {
        with(binding.progressInclude.secondIcon) {
            // Enabled state and icon are set together so the active icon always appears with a
            // clickable button.
            isEnabled = enabled
            setImageDrawable(
                ContextCompat.getDrawable(
                    this@SupportActivity,
                    if (enabled) R.drawable.ic_mail_send_active else R.drawable.ic_mail_send_inactive
                )
            )
        }
    }

    // ================================================================
    // Account Fill
    // ================================================================

    /**
     * 뷰모델에서 받은 계정 정보(이메일, 이름)를 폼에 채웁니다.
     */
    private fun fillAccountFields(accountEmail: String, userName: String) {
        // setText emits through textChanges, so the send button state is recomputed after the
        // fields are filled.
        binding.etSupportContactAddress.setText(accountEmail)
        binding.etSupportName.setText(userName)
    }

    // ================================================================
    // Click Listeners
    // ================================================================

    /**
     * 클릭 리스너 등록.
     *
     * - 개인정보처리방침/이용약관 링크 설정
     * - 연락처 포맷터: 입력 시 자동으로 전화번호 형식 적용
     */
    fun initClickListeners() {
        bindLinkText()

        // 파일 첨부
        binding.toolbarInclude.iconImage.setOnClickListener { showAttachDialog() }

        // 전화번호 포맷 자동 적용
        binding.phoneInput.addTextChangedListener(PhoneNumberFormattingTextWatcher())
    }

    /**
     * 개인정보처리방침/이용약관 링크를 설정합니다.
     */
    private fun bindLinkText() {
        // Both links get the same four spans: the URL, underline, bold and colour.
        val linkUrls = listOf(
            // 개인정보 처리 방침
            SpannableParam(
                keyword = getString(R.string.setting_app_privacy_link),
                styles = listOf(
                    URLSpan("https://www.provider.example/front/member/terms/private"),
                    UnderlineSpan(),
                    StyleSpan(Typeface.BOLD),
                    ForegroundColorSpan(getColor(R.color.chocolate_700))
                )
            ),
            // 이용 약관 링크
            SpannableParam(
                keyword = getString(R.string.setting_app_terms_link),
                styles = listOf(
                    URLSpan("https://www.provider.example/front/member/terms/service"),
                    UnderlineSpan(),
                    StyleSpan(Typeface.BOLD),
                    ForegroundColorSpan(getColor(R.color.chocolate_700))
                )
            )
        )

        binding.phoneLabel.apply {
            // 개인정보 수집 안내 문장 중 링크 부분에 Span을 적용하고,
            // 링크가 클릭되도록 LinkMovementMethod를 붙입니다.
            val builder = spanHelper.applySpans(getString(R.string.setting_info_msg3), linkUrls)
            // The text is replaced with the spanned builder so that only the link parts of the
            // notice get styled.
            text = builder
            // Without LinkMovementMethod, taps on the URLSpan parts would not open the links.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    // ================================================================
    // Attachment Manager
    // ================================================================

    /**
     * 첨부 관리자를 생성합니다.
     * 첨부 목록이 바뀌면 [makeAttachList]가 호출됩니다.
     */
    private fun initAttachManager() {
        // makeAttachList is passed as the change callback. clear() starts each screen with an
        // empty attachment list.
        attachManager = AttachManager(this, ::makeAttachList)
        attachManager.clear()
    }

    /**
     * 첨부 목록을 RecyclerView에 렌더링합니다.
     */
    private fun makeAttachList() {
        AttachUiKitHelper.setupAttachList(
            attachManager = attachManager,
            activity = this,
            view = binding.rvAttachList,
            viewType = BoardAccessType.POSTING,
            layoutChangeListener = ::updateAttachUi,
            dialogManager = dialogHelper,
            fragmentManager = supportFragmentManager
        )
        // This updates the badge directly, so the count is shown even if onChanged is not fired
        // during setup.
        updateAttachUi()
    }

    /**
     * 첨부 개수(N 표시) 업데이트.
     */
    private fun updateAttachUi() {
        val count = attachManager.count()
        // A count of zero hides both the attach group and the count label.
        val showBadge = count > 0
        binding.nameContainer.setVisible(showBadge)  // 첨부 섹션 표시/숨김
        with(binding.toolbarInclude) {
            labelText.apply {
                setVisible(showBadge)
                text = count.toString()
            }
        }
    }

    // ================================================================
    // File Pick
    // ================================================================

    /**
     * 저장소 권한 확인 후 첨부 타입 선택 다이얼로그를 표시합니다.
     * 선택한 타입으로 임시 파일을 만들고 launcher로 결과를 받습니다.
     */
    private fun showAttachDialog() {
        // The type dialog opens only from the permission callback, so no capture file is created
        // without READ_WRITE.
        checkAndRequestPermission(AppPermission.READ_WRITE) {
            AttachUploadDialog.newInstance { attachType ->
                tempFile = attachManager.createCaptureFile(filePickLauncher, attachType)
            }.show(supportFragmentManager, "AttachUploadDialog")
        }
    }

    // ================================================================
    // Submit
    // ================================================================

    /**
     * 제목 자동 생성: 접두어 + 본문 첫 30자(줄바꿈 제거).
     * 본문이 30자보다 짧으면 본문 전체를 그대로 사용합니다.
     */
    private fun buildTitle(content: String): String {
        val maxLength = 30
        val safeBody = try {
            // substring throws StringIndexOutOfBoundsException when the content is shorter than 30
            // characters, so short content falls through to the catch below. Newlines are removed
            // only after the cut, so a 40-character body with one newline in its first 30 gives a
            // 29-character title body.
            content.substring(0, maxLength).replace("\n", "")
        } catch (exception: StringIndexOutOfBoundsException) {
            // Short content is used as is, with no newline removal. A 10-character body with one
            // newline keeps it.
            content
        } catch (exception: Exception) {
            ""
        }
        // The prefix and body are always joined by one space, so an empty body still leaves the
        // prefix followed by a space.
        return "%s %s".format(getString(R.string.support_title_prefix), safeBody)
    }

    /**
     * 문의사항 수집 정보 생성.
     */
    private fun buildSupportInfo(): SupportInquiryDto {
        val content = binding.etSupportContents.text.toString()
        // The formatted number (for example 010-1234-5678) goes out as its three parts.
        val phone = binding.phoneInput.text.toString().split("-")
        return SupportInquiryDto(
            inWrSubject = buildTitle(content),
            inWrEmail = binding.etSupportContactAddress.text.toString(),
            inWrName = binding.etSupportName.text.toString(),
            inPhoneTel0 = phone.getOrElse(0) { "" },
            inPhoneTel1 = phone.getOrElse(1) { "" },
            inPhoneTel2 = phone.getOrElse(2) { "" },
            inWr4 = viewModel.currentAccount.value?.email ?: "",
            inWrContent = content
        )
    }

    /**
     * 입력값을 검증한 뒤 첨부파일을 캐시로 복사하고 문의를 전송합니다.
     */
    private fun sendSupport() {
        hideKeyboard(this)

        val validationMessage = getValidationMessage()
        // An empty string means every required field passed. Any other value is the message to
        // show.
        if (validationMessage.isNotEmpty()) {
            showErrorDialog(validationMessage)
            return
        }

        // UI 잠금
        setProgressVisible(true)

        // 첨부 파일 -> 캐시로 복사한 경로 목록
        val attachPaths = attachManager.getAttaches().mapNotNull { attach ->
            SupportAttachmentBuilder.copyUriToCache(attach.fileUri)?.absolutePath
        }.toList()

        // buildSupportInfo runs inside the Runnable, so the form fields are read when the task
        // runs, one second after the tap, and not at the moment of the tap.
        val reqTask = Runnable {
            val attachList = attachPaths.toMutableList()
            viewModel.sendBugReport(
                context = this,
                queryData = buildSupportInfo(),
                attachList = attachList
            )
            sentFiles.addAll(attachList)
        }
        // 1초 뒤 전송 요청
        Handler(Looper.getMainLooper()).postDelayed(reqTask, 1000L)
    }

    /**
     * 요청 전 필수 입력값 검증.
     * 문제가 있으면 안내 메시지를, 없으면 빈 문자열을 반환합니다.
     */
    private fun getValidationMessage(): String {
        // isNullOrEmpty accepts whitespace-only text. The email format is not checked here; only
        // the send button state depends on it.
        if (binding.etSupportContents.text.isNullOrEmpty()) {
            return resources.getString(R.string.support_content_info)
        }
        if (binding.etSupportName.text.isNullOrEmpty()) {
            return resources.getString(R.string.support_alert_empty_name)
        }
        if (binding.etSupportContactAddress.text.isNullOrEmpty()) {
            return resources.getString(R.string.support_alert_empty_email)
        }
        return ""
    }

    // ================================================================
    // UI State & Lifecycle
    // ================================================================

    /**
     * 전송 중 로딩 UI 상태 제어.
     *
     * @param visible true면 Progress 표시/화면 유지, false는 해제
     */
    private fun setProgressVisible(visible: Boolean) {
        // Every exit path (success, failure, validation error) calls this with false, so
        // keep-screen-on is cleared after each attempt.
        viewModel.setLoading(visible)
        UiHelper.setKeepScreenOn(this, visible)
    }

    /**
     * 액션바/상태바 스타일과 닫기·전송 버튼을 설정합니다.
     * 전송 버튼은 입력값이 유효해질 때까지 비활성화합니다.
     */
    fun initActionBar() {
        UiHelper.setActionBarStyle(this, supportActionBar)
        UiHelper.setStatusBarStyle(this)

        // 앱바 그림자 제거
        binding.appBar.outlineProvider = null

        with(binding.progressInclude) {
            firstIcon.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
            with(secondIcon) {
                // The button stays disabled until the combined validity stream emits true.
                // textChanges emits the current text on subscribe, so the first state is set as
                // soon as initRx subscribes.
                isEnabled = false
                setOnClickListener { sendSupport() }
            }

        }
    }

    /**
     * 화면에 돌아올 때 disposeBag을 새로 생성합니다.
     */
    override fun onResume() {
        // A new bag is made before super.onResume only if the previous one was disposed, so
        // subscriptions added earlier, such as the one from initRx, stay in the current bag.
        if (disposeBag.isDisposed) disposeBag = CompositeDisposable()
        super.onResume()
    }

    /**
     * Activity 종료 시 캐시 정리 및 모든 RxJava 구독 해제.
     * 메모리 누수 방지 필수입니다.
     */
    override fun onDestroy() {
        // This removes the cache files of the sends made here: the copies made in sendSupport and
        // the report file each send adds. A send still waiting keeps its files. It runs before the
        // subscriptions are disposed and before super.onDestroy.
        sentFiles.forEach { SupportAttachmentBuilder.deleteRecursively(File(it)) }
        disposeBag.dispose()
        super.onDestroy()
    }

    /**
     * 문의 내용 입력란에 포커스를 부여하고 키보드를 표시합니다.
     */
    private fun focusContent() {
        // 문의 내용에 포커스 부여
        val content = binding.etSupportContents
        content.requestFocus()
        // keyboard show
        showKeyboard(content)
    }

    /**
     * 뒤로가기(닫기) 동작을 등록합니다.
     * 뒤로가기 시 Activity를 종료하고 전환 애니메이션을 적용합니다.
     */
    private fun setupCloseAction() {
        // Register back press handler
        addOnBackPressedHandler {
            // finish comes first and then the transition, so the slide-down animation applies to
            // this Activity closing.
            finish()
            applySlideDownReverseTransition(this)
        }
    }

    /**
     * 에러 다이얼로그
     * 단순하게 에러 메시지와 확인버튼만 제공합니다.
     */
    private fun showErrorDialog(message: String) {
        setProgressVisible(false)
        dialogHelper.showConfirmDialog(
            context = this,
            title = "",
            btnYes = resources.getString(R.string.comm_dialog_confirm),
            message = message,
            positiveListener = { _, _ -> },
            negativeListener = { _, _ -> }
        )
    }

    companion object
}
