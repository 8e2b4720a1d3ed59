/*
 * Shows one contact's profile in one of two modes. A saved contact is loaded by the view model and
 * drawn by bindContact. A bare name and address passed by intent is drawn by updateProfileHeader,
 * which adds block, unblock and register actions. initViews reads the intent extras into fields
 * that later steps read, and onBindingReady observes the account, the contact and the contact
 * settings so the screen redraws as data arrives. For a bare address, each spam-list result sets
 * isBlocked and blockState, which drive the block button and register icon; each block or unblock
 * result fetches the list again. Detail rows are inflated from one row layout into four
 * containers, and long email or phone lists show three rows plus a row that reveals the rest.
 */
package com.dallanor.aeolos.ui.contacts.detail.profile

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.text.util.Linkify
import android.view.Menu
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import app.contacts.BaseContactActivity
import app.contacts.ContactNavigator
import com.google.android.material.appbar.AppBarLayout
import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.MpActionType
import com.dallanor.aeolos.model.v2.contacts.MpContact
import com.dallanor.aeolos.model.v2.contacts.MpContactActionEnableType
import com.dallanor.aeolos.model.v2.contacts.MpContactEmailAddress
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos.model.v2.contacts.MpEmailAddressType
import com.dallanor.aeolos.model.v2.contacts.MpPhoneNumber
import com.dallanor.aeolos.model.v2.contacts.MpPhoneType
import com.dallanor.aeolos.ui.contacts.registration.ContactsRegisterActivity
import com.dallanor.aeolos2.R
import app.common.enums.ContactIndexChar
import app.databinding.ContactProfileFragmentBinding as ActivityContactsProfileBinding
import app.databinding.ItemContactsProfileColsBinding
import app.util.addOnBackPressedHandler
import app.util.applyRightTransition
import util.setInitialLetter
import app.util.firstCharCapitalized
import app.view.loadImageWithPlaceholder
import app.util.setOnSingleClickListener
import app.util.setVisible
import app.util.setVisibleAll
import app.util.showToast
import app.util.showToastResource
import kotlin.math.abs
import app.log.LogWriter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import profile.ContactsProfileBottomSheet
import app.spam.ItemAction
import app.ui.ActionHelper
import app.ui.UiHelper
import app.spam.SpamBlockedViewModel

/**
 * Extends BaseContactActivity with the same SpamBlockedViewModel instance that createViewModel
 * returns, so the base class and this screen share one view model.
 */
internal class ContactsProfileActivity :
        BaseContactActivity<ActivityContactsProfileBinding, SpamBlockedViewModel>() {

    // 🔄 연락처 상태
    private var isFavorite = false

    /**
     * The first value is the blocked-list entry id, or -1 when the address is not blocked. The
     * second value is the action the block dialog runs: checkRecipient(id) to unblock or
     * checkSpamBlocked(email) to block. It stays null until the first successful list load, so
     * until then the block button and register icon do nothing.
     */
    private var blockState: Pair<Long, () -> Unit>? = null
    /**
     * Set from each spam-list result; while true, updateRegisterIcon hides the register icon.
     */
    private var isBlocked = false

    /**
     * The row id defaults to -1 and the two strings default to empty. They come from the same
     * extras that initViews reads again into its own fields.
     */
    private val viewModel: SpamBlockedViewModel by viewModel {
        parametersOf(
                intent.getLongExtra("contactsSnippetRowId", -1L),
                intent.getStringExtra("contactsNameNotRegister") ?: "",
                intent.getStringExtra("contactsNotRegister") ?: ""
        )
    }

    /**
     * In bindContact, 0 shows the full detail and 1 shows only the primary email and first phone.
     * Until initViews runs the value is -1, and initViews defaults it to 0.
     */
    private var viewType: Int = -1
    /**
     * In the code below, 0 (with view type 0) shows the more button, 1 makes the more button
     * follow the setting's writable flag, and 2 hides the favorite star. initViews defaults it to
     * 3.
     */
    private var toolbarFunction: Int = -1
    private var nameNotRegistered: String = ""
    private var emailNotRegistered: String = ""

    /**
     * Shows the register icon only when a bare address was passed, the account's addressBook
     * capability is true and the address is not blocked. The account observer, updateBlockButton
     * and updateToolbarVisibility all call it, so any change in these inputs shows or hides the
     * icon again.
     */
    private fun updateRegisterIcon() {
        val canRegister =
                emailNotRegistered.isNotEmpty() &&
                        viewModel.account.value?.capability?.addressBook == true &&
                        !isBlocked
        binding.inContactsProfileToolbar.ivRegister.visibility =
                if (canRegister) View.VISIBLE else View.GONE
    }

    /**
     * Redraws the header's block info, the avatar alpha and the block button from the blocked
     * state and from the same-domain flag that initViews requested.
     */
    private fun updateBlockButton(isBlocked: Boolean) {
        val header = binding.inProfileHeader
        val action = binding.inContactsProfileAction

        // 차단 정보 레이아웃 가시성
        header.clBlockInfo.setVisible(isBlocked)

        // Blocking hides the register icon, so it is checked again here.
        updateRegisterIcon()

        // 버튼 스타일 계산
        val state =
                when {
                    // Checked first, so a blocked address shows the unblock style even when it is
                    // in the same domain.
                    isBlocked ->
                            SpamBlockedLayout(
                                    alpha = 0.45f,
                                    label = getString(R.string.contacts_profile_unblock),
                                    drawableId = R.drawable.ic_contacts_unblock,
                                    labelColor = getColor(R.color.chocolate_700)
                            )
                    // Same domain keeps the block label but uses the unblock icon and a gray
                    // label.
                    viewModel.isSameDomain ->
                            SpamBlockedLayout(
                                    alpha = 1f,
                                    label = getString(R.string.contacts_profile_block),
                                    drawableId = R.drawable.ic_contacts_unblock,
                                    labelColor = getColor(R.color.cool_gray_400)
                            )
                    else ->
                            SpamBlockedLayout(
                                    alpha = 1f,
                                    label = getString(R.string.contacts_profile_block),
                                    drawableId = R.drawable.ic_contacts_block,
                                    labelColor = getColor(R.color.status_error_500)
                            )
                }

        // 값 할당
        header.ivProfileAvatar.alpha = state.alpha
        action.ivActionBlock.setImageDrawable(ContextCompat.getDrawable(this, state.drawableId))
        action.tvActionBlock.text = state.label
        action.tvActionBlock.setTextColor(state.labelColor)

        // 차단 기능을 쓸 수 없으면 차단 버튼 비활성화
        if (viewModel.isSameDomain) {
            // Once disabled here, the block button stays disabled for this activity, because this
            // file sets it enabled nowhere else.
            action.ivActionBlock.alpha = 0.3f
            action.clActionBlock.setEnabled(false)
        }
    }

    // 뒤로 가기 시 화면 종료 + 전환 애니메이션
    private fun setupBackPressed() {
        addOnBackPressedHandler {
            finish()
            applyRightTransition()
        }
    }

    /**
     * Layout resource that the base activity inflates for this screen.
     */
    override fun getLayoutId(): Int = R.layout.activity_contacts_profile

    /**
     * Order matters here: the fields and the same-domain check must be set before
     * updateToolbarVisibility and later block-button updates read them. Spam-list observers are
     * attached only for a bare address.
     */
    override fun initViews() {
        viewType = intent.getIntExtra("contactsSnippetViewType", 0)
        toolbarFunction = intent.getIntExtra("contactsToolbarFunction", 3)
        nameNotRegistered = intent.getStringExtra("contactsNameNotRegister") ?: ""
        emailNotRegistered = intent.getStringExtra("contactsNotRegister") ?: ""
        // updateBlockButton reads the resulting isSameDomain flag.
        viewModel.checkSameDomain(emailNotRegistered)

        setupWindow()
        setupBackPressed()

        setupActionClicks()
        updateToolbarVisibility()

        // An empty address means a saved contact, whose header waits for the contact observer in
        // onBindingReady.
        if (emailNotRegistered.isNotEmpty()) {
            updateProfileHeader(nameNotRegistered, emailNotRegistered)
            observeViewModel()
        }
    }

    /**
     * Attaches the observers that bind the loaded data. They fire whenever the view model
     * publishes a value, and null values are skipped.
     */
    override fun onBindingReady() {
        super.onBindingReady()

        // The register icon depends on the account capability, so each non-null account result
        // checks it again.
        viewModel.account.observe(this) {
            if (it != null) {
                updateRegisterIcon()
            }
        }

        // Each new contact value rebinds the whole profile, including after an edit is saved.
        viewModel.contact.observe(this) { contact ->
            if (contact != null) {
                LogWriter.info("ContactProfileActivity", -1L, "contact: $contact")
                bindContact(contact)
            }
        }

        // Only the writable mode (1) lets the settings result decide the more button; other modes
        // keep the choice made in updateToolbarVisibility.
        viewModel.contactSetting.observe(this) { contactSetting ->
            if (contactSetting != null && toolbarFunction == 1) {
                binding.inContactsProfileToolbar.ivMore.visibility =
                        if (contactSetting.writable) View.VISIBLE else View.GONE
            }
        }
    }

    /** 상태바·내비게이션바와 앱바를 설정한다. */
    fun setupWindow() {
        UiHelper.setStatusBarStyle(this, isLightStatusBar = true)
        UiHelper.setActionBarStyle(this, supportActionBar)

        // Ties the header app bar's scrolling to the toolbar summary view through the base class
        // helper.
        attachScrollListener(
                binding.ablProfileHeader,
                binding.inContactsProfileToolbar.clToolbarUserSummary
        )
        // With a null outline provider, Android draws no elevation shadow under this app bar.
        binding.ablContactsProfile.outlineProvider = null
    }

    /**
     * Hands the base class the same view model as the viewModel delegate, so both act on one
     * instance.
     */
    override fun createViewModel(): SpamBlockedViewModel = viewModel

    /** 옵션 매뉴 구성 비사용중 */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true keeps a menu shown; this class adds no items to it.
        super.onCreateOptionsMenu(menu)
        return true
    }

    /** 연락처 행 라벨과 액션 버튼 상태 제공 */
    private val navigator by lazy { ContactNavigator() }

    /** 연락처 등록 액티비티 런처 */
    private val createContactLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                LogWriter.debug("ContactProfileActivity", -1L, "ContactCreateLauncher")
                val isChanged = result.data?.getBooleanExtra("contactChangeFlag", false)
                if (result.resultCode == RESULT_OK) {
                    setResult(
                            RESULT_OK,
                            Intent().apply { putExtra("contactChangeFlag", isChanged) }
                    )
                    onBackPressedDispatcher.onBackPressed()
                }
            }

    /**
     * Example: viewType 0 with mode 0 shows the more button. Mode 1 hides it here until the
     * settings observer decides.
     */
    private fun updateToolbarVisibility() {
        binding.inContactsProfileToolbar.ivMore.visibility =
                if (viewType == 0 && toolbarFunction == 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        updateRegisterIcon()
        // Requests contact settings, and passes true only in writable mode.
        viewModel.loadContactSetting(toolbarFunction == 1)

        // The star is shown only for saved contacts, and not in mode 2.
        binding.inProfileHeader.ivProfileFavorite.visibility =
                if (emailNotRegistered.isEmpty() && toolbarFunction != 2) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
    }

    /**
     * Handles three results. A list load decides the blocked state. A block or unblock result
     * shows a toast and loads the list again. Each SUCCESS and ERROR clears the loading flag.
     */
    private fun observeViewModel() {
        viewModel.spamBlockedList.observe(this) {
            if (it == null) return@observe
            when (it.status) {
                MpStatus.SUCCESS -> {
                    viewModel.setLoading(false)
                    // The id of the first entry whose recipient is non-blank and equals the
                    // address, or -1 when none matches.
                    val blockedId =
                            it.data?.firstOrNull { dto ->
                                        sameNonBlank(dto.recipient, emailNotRegistered)
                                    }
                                    ?.id
                                    ?: -1L
                    // Blocked when any entry's recipient equals the address.
                    isBlocked =
                            it.data?.any { dto -> dto.recipient == emailNotRegistered } == true
                    // When blocked, the button is armed to unblock that entry; otherwise it is
                    // armed to block the address.
                    blockState =
                            Pair(blockedId, if (isBlocked) ({ viewModel.checkRecipient(blockedId) }) else ({ viewModel.checkSpamBlocked(emailNotRegistered) }))
                    updateBlockButton(isBlocked)
                }
                MpStatus.ERROR -> {
                    viewModel.setLoading(false)
                    showToastResource(R.string.contacts_profile_load_error)
                }
                else -> {}
            }
        }

        viewModel.spamBlocked.observe(this) {
            if (it == null) return@observe
            when (it.status) {
                MpStatus.SUCCESS -> {
                    viewModel.setLoading(false)
                    showToastResource(R.string.contacts_profile_block_success)
                    // Loading the list again lets the list observer rebuild isBlocked, blockState
                    // and the button.
                    viewModel.fetchSpamBlockedList()
                }
                MpStatus.ERROR -> {
                    viewModel.setLoading(false)
                    showToastResource(R.string.contacts_profile_load_error)
                }
                else -> {}
            }
        }

        viewModel.recipientCheck.observe(this) {
            if (it == null) return@observe
            when (it.status) {
                MpStatus.SUCCESS -> {
                    viewModel.setLoading(false)
                    // Armed to block before the list loads again, so a tap in between runs the
                    // block action.
                    blockState = Pair(-1L, { viewModel.checkSpamBlocked(emailNotRegistered) })
                    showToastResource(R.string.contacts_profile_unblock_success)
                    viewModel.fetchSpamBlockedList()
                }
                MpStatus.ERROR -> {
                    viewModel.setLoading(false)
                    showToastResource(R.string.contacts_profile_load_error)
                }
                else -> {}
            }
        }
    }

    /**
     * Called before each rebind, so loading the contact again after an edit does not stack
     * duplicate rows.
     */
    private fun clearDetailBoxes() {
        binding.run {
            llMailBox.removeAllViews() // 이메일 (이메일 전용 컨테이너)
            llNumberBox.removeAllViews() // 전화 (전화 전용 컨테이너)
            llCompanyBox.removeAllViews() // 회사 (회사 전용 컨테이너)
            llDetailBox.removeAllViews() // 상세 (상세 전용 컨테이너)
        }
    }

    /**
     * Fills the header for an unregistered address and shows only the compose and block actions.
     * The name falls back to the address when it is empty.
     */
    private fun updateProfileHeader(name: String, email: String) {
        val type = if (name.isEmpty()) email else name

        binding.inProfileHeader.apply {
            ivProfileAvatar.setImageResource(R.drawable.bg_circle)
            ivProfileAvatar.setInitialLetter(type)
            tvProfileInitial.text = type.firstCharCapitalized() // 첫 글자
            tvProfileDisplayName.text = type
            tvProfileDisplayName.setVisible(true)
            tvProfileName.setVisible(false)
            tvProfileFolder.visibility = View.INVISIBLE
        }

        // Adds one email row for the address. Passing an empty phone list disables the call and
        // SMS actions.
        addEmailRows(listOf(MpContactEmailAddress(MpEmailAddressType.HOME, "", email)))
        addPhoneRows(emptyList())

        binding.inContactsProfileAction.run {
            // Mail, call and SMS are hidden because they read viewModel.contact, which this mode
            // does not use.
            listOf(clActionMail, clActionCall, clActionSms).setVisibleAll(false)
            listOf(clActionWrite, clActionBlock).setVisibleAll(true)
            clActionWrite.setOnClickListener {
                openComposeWithContact(MpContactChip.create(name, email))
            }
            clActionBlock.setOnSingleClickListener {
                // Ignores taps until the first spam-list load sets the state.
                val state = blockState ?: return@setOnSingleClickListener
                val (title, message, confirm) =
                        if (state.first != -1L) {
                            Triple(
                                    getString(R.string.contacts_profile_unblock_title),
                                    getString(R.string.contacts_profile_unblock_message),
                                    getString(R.string.contacts_profile_unblock)
                            )
                        } else {
                            Triple(
                                    getString(R.string.contacts_profile_block_title),
                                    getString(R.string.contacts_profile_block_message),
                                    getString(R.string.contacts_profile_block)
                            )
                        }

                // After confirmation, runs the block or unblock action chosen by the last list
                // load.
                dialogHelper.showConfirmDialog(
                        this@ContactsProfileActivity,
                        title,
                        confirm,
                        getString(R.string.comm_dialog_cancel),
                        message,
                        DialogInterface.OnClickListener { _, _ -> state.second.invoke() },
                        DialogInterface.OnClickListener { _, _ -> }
                )
            }
        }
    }

    /**
     * Clears the detail containers, then draws the toolbar, avatar, favorite star, folder line and
     * rows for the current viewType.
     */
    private fun bindContact(contact: MpContact?) {
        if (contact == null) return
        clearDetailBoxes()
        binding.run {
            inContactsProfileToolbar.tvToolbarName.text =
                    contact.name.ifEmpty { contact.primaryEmail.address }
            // 📌 즐겨찾기 상태 아이콘 설정
            isFavorite = contact.isFavorite
            updateFavoriteIcon(isFavorite)
            // 📌 즐겨찾기 클릭 시 아이콘 토글
            inProfileHeader.ivProfileFavorite.setOnSingleClickListener {
                isFavorite = !isFavorite
                updateFavoriteIcon(isFavorite)
                // Sends the new favorite state through the binding's viewModel; nothing is sent
                // when that is null.
                binding.viewModel?.updateFavorite(isFavorite)
            }

            // When contact.company is non-empty, it is passed as the image source for both
            // avatars, with a circle placeholder.
            if (contact.company.isNotEmpty()) {
                // 프로필 이미지 표시
                inContactsProfileToolbar.ivToolbarAvatar.loadImageWithPlaceholder(contact.company, R.drawable.bg_circle)
                inProfileHeader.ivProfileAvatar.loadImageWithPlaceholder(contact.company, R.drawable.bg_circle)
            } else {
                var type = contact.name
                if (type.isEmpty()) {
                    type = contact.primaryEmail.address
                }
                // The tint comes from ContactIndexChar for the name, or for the primary address
                // when the name is empty, so the same text always gets the same color.
                val color = getColor(ContactIndexChar.fromName(type).bgColor)
                inProfileHeader.apply {
                    ivProfileAvatar.setImageResource(R.drawable.bg_circle)
                    ivProfileAvatar.imageTintList = ColorStateList.valueOf(color)
                    tvProfileInitial.text = type.firstCharCapitalized()
                }
                inContactsProfileToolbar.apply {
                    ivToolbarAvatar.setImageResource(R.drawable.bg_circle)
                    ivToolbarAvatar.imageTintList = ColorStateList.valueOf(color)
                    tvToolbarInitial.text = type.firstCharCapitalized()
                }
            }

            // 폴더 / 직책
            inProfileHeader.tvProfileInitial.setVisible(contact.company.isEmpty())
            // The folder line text comes from folderName, using nickname as the folder part and
            // position.
            inProfileHeader.tvProfileFolder.text =
                    folderName(contact.folderType, contact.nickname, contact.position)
            // Shown only when nickname is non-blank, even when folderName returns the
            // external-folder label.
            inProfileHeader.tvProfileFolder.setVisible(contact.nickname.isNotBlank())
            // 이름
            inProfileHeader.tvProfileName.text =
                    contact.name.ifEmpty { contact.primaryEmail.address }

            // 연락처 정보
            if (viewType == 0) {
                // 상세 보기
                addEmailRows(contact.emailAddresses)
                // HOME numbers sort by their type value plus 4, which moves them behind lower
                // types. For example, if HOME's value were 1, it would sort as 5, after a type
                // valued 3. sortedWith is stable, so numbers of the same type keep their order.
                addPhoneRows(
                        contact.phoneNumbers.sortedWith(
                                compareBy<MpPhoneNumber> {
                                    if (it.type == MpPhoneType.HOME) {
                                        it.type.value + 4
                                    } else {
                                        it.type.value
                                    }
                                }
                        )
                )
                addContactDetails(contact)
                addPersonalDetails(contact)
            } else if (viewType == 1) {
                // The compact view shows the primary email and at most the first phone number.
                addEmailRows(listOf(contact.primaryEmail))
                addPhoneRows(listOfNotNull(contact.phoneNumbers.firstOrNull()))
            }
        }
    }

    /**
     * Swaps the star drawable that UiHelper chooses for the state.
     */
    private fun updateFavoriteIcon(isFavorite: Boolean) {
        binding.inProfileHeader.ivProfileFavorite.setImageDrawable(
                ContextCompat.getDrawable(this, UiHelper.getStarDrawable(isFavorite))
        )
    }

    // 폴더 / 그룹 / 직책 텍스트 조합
    private fun folderName(
            folderType: MpContactFolderType,
            folderName: String,
            positionName: String
    ): String {
        val folderName =
                if (folderType == MpContactFolderType.EXTERNAL) {
                    resources.getString(R.string.contacts_folder_external)
                } else if (positionName.isNotBlank()) {
                    "$folderName \u2022 $positionName"
                } else {
                    folderName
                }
        return folderName
    }

    // 이메일 리스트 추가 (3개 초과 시 더 보기)
    private fun addEmailRows(list: List<MpContactEmailAddress>) {
        // Only an empty list changes the mail action, and it disables it; this method does not
        // enable it.
        if (list.isEmpty()) updateActionState(MpContactActionEnableType.MAIL, false)

        binding.clMailTitle.setVisible(list.isNotEmpty())
        list.forEachIndexed { index, item ->
            createMailRow(item, visibility = index < 3)
                    .apply {
                        binding.llMailBox.addView(root)
                        root.setOnClickListener {
                            // An unregistered address has no loaded contact, so the chip is built
                            // from the passed name and the row's address.
                            val contact = viewModel.contact.value
                            openComposeWithContact(
                                    contact?.let { MpContactChip.fromContact(it, item.address) }
                                            ?: MpContactChip.create(nameNotRegistered, item.address)
                            )
                        }
                    }
        }
        if (list.size > 3) {
            // 더 보기 버튼
            val moreView =
                    layoutInflater.inflate(
                            R.layout.item_contacts_profile_more,
                            binding.llMailBox,
                            false
                    )
            moreView?.setOnClickListener {
                for (i in 3..<binding.llMailBox.childCount) {
                    binding.llMailBox.get(i).setVisible(true)
                }
                moreView.setVisible(false)
            }
            binding.llMailBox.addView(moreView)
        }
    }

    // 전화번호 리스트 추가
    private fun addPhoneRows(list: List<MpPhoneNumber>) {
        if (list.isEmpty()) {
            updateActionState(MpContactActionEnableType.CALL, false)
            updateActionState(MpContactActionEnableType.SMS, false)
        }
        binding.clNumberTitle.setVisible(list.isNotEmpty())
        // Visibility depends on the number of rows already added, not on the list index.
        list.forEachIndexed { index, item ->
            val binding = createPhoneRow(item, visibility = this.binding.llNumberBox.childCount < 3)
            // Numbers whose type has no label from the navigator get no row. Visibility and the
            // size check below count only the rows actually added.
            if (binding != null) {
                binding.root?.let { row -> this.binding.llNumberBox.addView(row) }
            }
        }

        // The count includes only added rows, so skipped numbers do not trigger the more row.
        if (binding.llNumberBox.childCount > 3) {
            // 더 보기 버튼
            val moreView =
                    layoutInflater.inflate(
                            R.layout.item_contacts_profile_more,
                            binding.llNumberBox,
                            false
                    )
            moreView?.setOnClickListener {
                // Reveals every row from the fourth on, including the more row, which the next
                // line then hides.
                for (i in 3..<binding.llNumberBox.childCount) {
                    binding.llNumberBox.get(i).setVisible(true)
                }
                moreView.setVisible(false)
            }
            binding.llNumberBox.addView(moreView)
        }
    }

    /**
     * Enables or disables the mail, call or SMS button and its icon, using the label color and
     * icon that the navigator picks for that state. Other types are ignored.
     */
    private fun updateActionState(type: MpContactActionEnableType, isEnabled: Boolean) {
        val state = navigator.actionEnableState(type, isEnabled)

        when (type) {
            MpContactActionEnableType.MAIL -> {
                binding.inContactsProfileAction.run {
                    clActionMail.setEnabled(isEnabled)
                    tvActionMail.setTextColor(resources.getColor(state.labelColor, null))
                    ivActionMail.run {
                        setEnabled(isEnabled)
                        setImageDrawable(ContextCompat.getDrawable(this@ContactsProfileActivity, state.icon))
                    }
                }
            }
            MpContactActionEnableType.CALL -> {
                binding.inContactsProfileAction.run {
                    clActionCall.setEnabled(isEnabled)
                    tvActionCall.setTextColor(resources.getColor(state.labelColor, null))
                    ivActionCall.run {
                        setEnabled(isEnabled)
                        setImageDrawable(ContextCompat.getDrawable(this@ContactsProfileActivity, state.icon))
                    }
                }
            }
            MpContactActionEnableType.SMS -> {
                binding.inContactsProfileAction.run {
                    clActionSms.setEnabled(isEnabled)
                    tvActionSms.setTextColor(resources.getColor(state.labelColor, null))
                    ivActionSms.run {
                        setEnabled(isEnabled)
                        setImageDrawable(ContextCompat.getDrawable(this@ContactsProfileActivity, state.icon))
                    }
                }
            }
            else -> {}
        }
    }

    /** 액션 버튼 클릭 리스너 설정 */
    private fun setupActionClicks() {
        // Connects the action buttons, toolbar buttons and the collapse divider.
        binding.inContactsProfileAction.apply {
            // 메일 작성 버튼
            clActionMail.setOnClickListener { onActionClick(MpActionType.ACTION_MAIL) }
            // 전화걸기 버튼
            clActionCall.setOnClickListener { onActionClick(MpActionType.ACTION_CALL) }
            // 문자보내기 버튼
            clActionSms.setOnClickListener { onActionClick(MpActionType.ACTION_SMS) }
        }
        binding.inContactsProfileToolbar.apply {
            ivMore.setOnClickListener {
                // The dialog reports the chosen item back to moreDialogAction.
                ContactProfileMoreDialog.create(this@ContactsProfileActivity::moreDialogAction)
                        .show(supportFragmentManager, "ContactProfileActivity")
            }
            ivRegister.setOnClickListener {
                // Acts only for an unregistered address and only when flagState is false.
                if (emailNotRegistered.isNotEmpty() && !viewModel.flagState.value) {
                    val state = blockState
                    if (state != null) {
                        // A blocked address shows a spam notice first, and registration starts
                        // only after confirmation. An unblocked address starts registration
                        // directly.
                        if (state.first != -1L) {
                            dialogHelper.showConfirmDialog(
                                    this@ContactsProfileActivity,
                                    "",
                                    getString(R.string.comm_dialog_confirm),
                                    getString(R.string.comm_dialog_cancel),
                                    getString(R.string.contacts_profile_spam_info),
                                    DialogInterface.OnClickListener { _, _ ->
                                        ContactsRegisterActivity.launch(this@ContactsProfileActivity, nameNotRegistered, emailNotRegistered, createContactLauncher)
                                    },
                                    DialogInterface.OnClickListener { _, _ -> }
                            )
                        } else {
                            ContactsRegisterActivity.launch(this@ContactsProfileActivity, nameNotRegistered, emailNotRegistered, createContactLauncher)
                        }
                    }
                }
            }
            ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }
        // Shows the divider only when the header is fully collapsed. For example, with a scroll
        // range of 300, offset -300 gives 0 and shows it, while offset -120 gives -180 and hides
        // it.
        binding.ablProfileHeader.addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { layout, offset ->
                    binding.vToolbarDivider.setVisible(abs(offset) - layout.totalScrollRange == 0)
                }
        )
    }

    /**
     * EDIT opens registration for this row id. DELETE asks for confirmation first. Other items do
     * nothing.
     */
    private fun moreDialogAction(action: ItemAction) {
        when (action) {
            ItemAction.EDIT -> {
                ContactsRegisterActivity.launch(this@ContactsProfileActivity, viewModel.rowId, modifyContactLauncher)
            }
            ItemAction.DELETE ->
                    dialogHelper.showConfirmDialog(
                            this,
                            "",
                            getString(R.string.comm_dialog_delete),
                            getString(R.string.comm_dialog_cancel),
                            getString(R.string.contacts_profile_delete_info),
                            DialogInterface.OnClickListener { _, _ ->
                                // 연락처 삭제 요청
                                viewModel.submitContactAction()
                                // The toast and the exit happen right after the request is
                                // submitted, without waiting for its result.
                                showToast(R.string.contacts_profile_deleted, true)

                                // 화면 종료
                                onBackPressedDispatcher.onBackPressed()
                            },
                            DialogInterface.OnClickListener { _, _ -> },
                            false
                    )
            else -> {}
        }
    }

    /** 연락처 수정용 런처 */
    private val modifyContactLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                LogWriter.debug("ContactProfileActivity", -1L, "ContactModifyLauncher")
                if (result.data?.getBooleanExtra("contactChangeFlag", false) == true) {
                    UiHelper.showSnackbar(
                            binding.ablContactsProfile,
                            getString(R.string.contacts_edit_success)
                    )
                }
                if (result.resultCode == RESULT_OK) {
                    viewModel.loadContact()
                }
            }

    /** 액션 버튼 클릭 시 이메일/전화번호 선택 처리 */
    private fun onActionClick(type: MpActionType) {
        when (type) {
            MpActionType.ACTION_MAIL -> {
                val contact = viewModel.contact.value ?: return
                openComposeWithContact(contact)
            }
            MpActionType.ACTION_CALL -> {
                val numbers = viewModel.contact.value?.phoneNumbers ?: return
                callOrSelectNumber(numbers)
            }
            MpActionType.ACTION_SMS -> {
                val numbers = viewModel.contact.value?.phoneNumbers ?: return
                openSmsFor(numbers)
            }
            else -> {}
        }
    }

    /** 연락처 상세 정보들을 추가하는 함수 */
    private fun addContactDetails(contact: MpContact) {
        // 회사
        if (contact.note.isNotBlank()) {
            addDetailRow(
                    label = resources.getString(R.string.contacts_regist_company_name),
                    value = contact.note
            )
        }
        // 직위/직책
        if (contact.jobTitle.isNotBlank()) {
            addDetailRow(
                    label = resources.getString(R.string.contacts_item_label_position),
                    value = contact.jobTitle
            )
        }
        // 사번
        if (contact.sortKey.isNotBlank()) {
            addDetailRow(
                    label =
                            resources.getString(
                                    if (viewModel.contactSetting.value?.isEdu == true)
                                            R.string
                                                    .contacts_profile_label_school_employee_number
                                    else R.string.contacts_profile_label_employee_number
                            ),
                    value = contact.sortKey
            )
        }
    }

    /** 개인 정보들을 추가하는 함수 */
    private fun addPersonalDetails(contact: MpContact) {
        // 생일
        if (contact.lastName.isNotBlank()) {
            // Dashes are removed before formatting, so "1990-03-15" becomes "19900315" and is
            // parsed as yyyyMMdd. Text that does not parse is shown without its dashes.
            addDetailRowWithType(
                    label = resources.getString(R.string.contacts_profile_label_birthday),
                    value =
                            contact.lastName
                                    .replace("-", "")
                                    .toDisplayDate(applicationContext, 0),
                    detailType = DetailType.BIRTHDAY
            )
        }
        // 주소
        if (contact.address.isNotBlank()) {
            addDetailRowWithType(
                    label = resources.getString(R.string.contacts_profile_label_address),
                    value = contact.address,
                    detailType = DetailType.ELSE
            )
        }
        // 우편번호
        if (contact.photoUrl.isNotBlank()) {
            addDetailRowWithType(
                    label = resources.getString(R.string.contacts_profile_label_zip_code),
                    value = contact.photoUrl,
                    detailType = DetailType.ELSE
            )
        }
        // 홈페이지
        if (contact.searchKey.isNotBlank()) {
            addDetailRowWithType(
                    label = resources.getString(R.string.contacts_profile_label_homepage),
                    value = contact.searchKey,
                    detailType = DetailType.HOME_PAGE
            )
        }
        // 메모
        if (contact.birthday.isNotBlank()) {
            addDetailRowWithType(
                    label = resources.getString(R.string.contacts_profile_label_memo),
                    value = contact.birthday,
                    detailType = DetailType.NOTES
            )
        }
    }

    /** 일반 상세 정보 행 추가 (라벨 + 값) */
    private fun addDetailRow(label: String, value: String) {
        // Label and value rows for the company container; the call and SMS buttons are hidden.
        val binding = createRow(RowTarget.COMPANY)
        binding.apply {
            llPhoneAction.setVisible(false)
            tvLabel.text = label
            tvValue.text = value
            binding.root.let { this@ContactsProfileActivity.binding.llCompanyBox.addView(it) }
        }
    }

    /** 타입별 상세 정보 행 추가 (라벨 + 값 + detailType) */
    private fun addDetailRowWithType(label: String, value: String, detailType: DetailType) {
        // Rows for the detail container; only HOME_PAGE changes how the value is shown.
        val binding = createRow(RowTarget.DETAIL)
        binding.apply {
            llPhoneAction.setVisible(false)
            tvLabel.apply { text = label }
            tvValue.apply {
                text = value
            }
            when (detailType) {
                DetailType.HOME_PAGE -> {
                    // 홈페이지: URL Linkify 처리
                    Linkify.addLinks(tvValue, Linkify.WEB_URLS)
                    tvValue.setLinksClickable(true)
                    tvValue.setLinkTextColor(getColor(R.color.blue_h220))
                }
                else -> {}
            }
            binding.root.let { this@ContactsProfileActivity.binding.llDetailBox.addView(it) }
        }
    }

    /**
     * Inflates the shared row layout with the chosen container as parent only for layout params.
     * With attachToRoot set to false, the caller must add the row itself.
     */
    private fun createRow(target: RowTarget): ItemContactsProfileColsBinding {
        val targetBinding =
                when (target) {
                    RowTarget.MAIL -> binding.llMailBox
                    RowTarget.PHONE -> binding.llNumberBox
                    RowTarget.COMPANY -> binding.llCompanyBox
                    RowTarget.DETAIL -> binding.llDetailBox
                }
        return DataBindingUtil.inflate(
                layoutInflater,
                R.layout.item_contacts_profile_cols,
                targetBinding,
                false
        )
    }

    // 메일 행 생성
    private fun createMailRow(
            content: MpContactEmailAddress,
            visibility: Boolean
    ): ItemContactsProfileColsBinding {
        // Every email row shares the mail label, and an empty address shows "-".
        return createRow(RowTarget.MAIL).apply {
            llPhoneAction.setVisible(false)
            tvLabel.text = getString(R.string.contacts_profile_label_mail)
            tvValue.text = if (content.address.isEmpty()) "-" else content.address
            root.setVisible(visibility)
        }
    }

    private fun createPhoneRow(
            content: MpPhoneNumber,
            visibility: Boolean
    ): ItemContactsProfileColsBinding? {
        // Returns null when the navigator has no label for the number type, so the caller adds no
        // row.
        val labelRes = navigator.phoneTypeLabel(content.type) ?: return null
        return createRow(RowTarget.PHONE).apply {
            llPhoneAction.setVisible(true)
            tvLabel.text = getString(labelRes)
            tvValue.text = content.number
            root.setVisible(visibility)
            // Each row's call and SMS buttons act on that row's own number.
            ivCall.setOnClickListener { ActionHelper.dial(this@ContactsProfileActivity, content.number) }
            ivSms.setOnClickListener { ActionHelper.sendSms(this@ContactsProfileActivity, content.number) }
        }
    }

    /**
     * Does nothing when the contact has no email addresses. With one address it composes directly;
     * with more it asks through a bottom sheet which address to use.
     */
    fun openComposeWithContact(contact: MpContact) {
        val emails = contact.emailAddresses
        if (emails.isEmpty()) return

        when {
            emails.size == 1 -> {
                openComposeWithContact(MpContactChip.fromContact(contact))
            }
            else -> {
                ContactsProfileBottomSheet(
                                MpActionType.ACTION_MAIL,
                                emailData = emails,
                                onClickEmail = { address ->
                                    openComposeWithContact(MpContactChip.fromContact(contact, address))
                                }
                        )
                        .show(supportFragmentManager, "")
            }
        }
    }

    /**
     * Does nothing when the list is empty. With one number it opens SMS directly; with more it
     * shows a bottom sheet of the numbers.
     */
    fun openSmsFor(numbers: List<MpPhoneNumber>) {
        if (numbers.isEmpty()) return

        when {
            numbers.size == 1 -> {
                ActionHelper.sendSms(this, numbers[0].number)
            }
            else -> {
                // 여러 개일 경우 바텀시트 띄우기
                ContactsProfileBottomSheet(
                                MpActionType.ACTION_SMS,
                                phoneData = numbers,
                        )
                        .show(supportFragmentManager, "")
            }
        }
    }

    companion object {
        /** 상세 정보 타입 */
        enum class DetailType {
            JOB_TITLE, // 직위
            BIRTHDAY, // 생일
            EMPLOYEE_ID, // 사번
            COMPANY_NAME, // 회사명
            HOME_PAGE, // 홈페이지
            NOTES, // 메모
            ELSE, // 기타
        }

        /**
         * Chooses which of the four containers a new row is inflated for.
         */
        enum class RowTarget {
            MAIL,
            PHONE,
            COMPANY,
            DETAIL
        }

        /**
         * Holds the avatar alpha, label, icon and label color that updateBlockButton applies to
         * the block button.
         */
        data class SpamBlockedLayout(
                val alpha: Float,
                val label: String,
                val drawableId: Int,
                val labelColor: Int
        )
    }
}

// True when both addresses are non-blank and equal.
private fun sameNonBlank(a: String?, b: String?): Boolean = !a.isNullOrBlank() && a == b

// A birthday kept as yyyyMMdd, shown as the device's date format; text that does not parse is shown
// as it is.
private fun String.toDisplayDate(context: android.content.Context, flags: Int): String = try {
    // Parsed as a date-only value and taken at the start of that day in the default time zone.
    val millis = org.joda.time.format.DateTimeFormat.forPattern("yyyyMMdd").parseLocalDate(this)
        .toDateTimeAtStartOfDay().millis
    // The caller's flags are combined with the show-date and show-year flags, so the year always
    // appears.
    android.text.format.DateUtils.formatDateTime(
        context, millis,
        flags or android.text.format.DateUtils.FORMAT_SHOW_DATE or android.text.format.DateUtils.FORMAT_SHOW_YEAR
    )
} catch (e: Exception) {
    // Any parse or format error returns the input unchanged.
    this
}
