/*
 * Creates a new contact or edits an existing one, depending on whether a row id extra was passed
 * in. The view model is built from the launch extras, and the activity mostly observes its
 * LiveData flags and one-shot events. Validity flags expand field sections or enable the register
 * button, while events open the folder picker, the birth-date picker, a cancel confirmation,
 * toasts or a re-auth dialog. A picked folder returns through folderLauncher into the view model,
 * and a close event carrying true reports a change to the caller. Callers should start it through
 * the companion launch functions so the extras match the keys read here.
 */
package com.dallanor.aeolos.ui.contacts.registration

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.telephony.PhoneNumberFormattingTextWatcher
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.base.BaseActivity
import app.ui.base.EventObserver
import com.dallanor.aeolos.ui.contacts.division.folder.ContactsFolderActivity
import com.dallanor.aeolos2.R
import app.contacts4.ContactEditViewModel
import app.contacts4.ContactFieldsBinder
import app.databinding.EditorLayoutBinding
import app.calendar.sync2.DateParser
import app.calendar.sync2.toMillis
import profile.BirthDatePickerDialog
import contacts.folder.SelectedFolderData
import app.log.LogWriter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui.ReAuthHelper
import app.ui.UiHelper
import util.addOnBackPressedHandler
import util.applySlideDownReverseTransition
import util.applySlideUpTransition
import util.hideKeyboardAndClearFocus
import util.setOnSingleClickListener
import util.showErrorToast
import util.showToastResource

class ContactsRegisterActivity : BaseActivity<EditorLayoutBinding, ContactEditViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_contacts_register

    /**
     * A missing row id defaults to -1, which this activity treats as register mode; a missing name
     * or email becomes an empty string.
     */
    private val viewModel: ContactEditViewModel by viewModel {
        parametersOf(
            intent.getLongExtra("contactsSnippetRowId", -1L),
            intent.getStringExtra("contactRegisterName") ?: "",
            intent.getStringExtra("contactRegisterEmail") ?: "",
        )
    }

    /**
     * Lazy, so binding is not read while the activity object is still being constructed.
     */
    private val contactFieldsBinder by lazy { ContactFieldsBinder(binding) }

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the activity is started.
     */
    private val folderLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        LogWriter.debug("ContactsRegisterActivity", -1L, "FolderSelectLauncher")
        // A cancelled or failed folder pick is ignored.
        if (result.resultCode != RESULT_OK) return@registerForActivityResult
        result.data?.let {
            // API 33 added the typed getParcelableExtra. Older releases use the untyped call with
            // a safe cast, so a wrong type yields null, and either path then returns early,
            // leaving the folder unchanged.
            val data = if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableExtra(
                    "contactsRegisterFoldersData",
                    SelectedFolderData::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra(
                    "contactsRegisterFoldersData",
                ) as? SelectedFolderData
            } ?: return@registerForActivityResult

            viewModel.setSelectedFolder(data)
        }
    }

    override fun initViews() {
        setupToolbar()
        setupBackHandler()
        setupInputs()
        contactFieldsBinder.bindFields()
    }

    override fun onBindingReady() {
        viewModel.nameWithinLimit.observe(this) {
            it?.let { contactFieldsBinder.setTopicsExpanded(it) }
        }

        viewModel.emailFormatValid.observe(this) {
            it?.let { contactFieldsBinder.setDetailsExpanded(it) }
        }

        viewModel.optionalEmailValid.observe(this) {
            it?.let { contactFieldsBinder.setExtraExpanded(it) }
        }

        // Register mode only: the observer removes itself on the first non-null value, so later
        // folder updates do not reach this activity.
        if (intent.getLongExtra("contactsSnippetRowId", -1L) == -1L) {
            // Only the first emission is needed.
            viewModel.folders.observe(this) {
                it?.let { viewModel.folders.removeObservers(this) }
            }
        }

        viewModel.contactResultLive.observe(this) { it?.let { } }
        viewModel.formValidLive.observe(this) {
            it?.let { updateRegisterButton(it) }
        }
        viewModel.repeatExpandedLive.observe(this) {
            it?.let { hideKeyboardAndClearFocus(this) }
        }

        viewModel.folderEventLive.observe(this, EventObserver {
            hideKeyboardAndClearFocus(this)
            ContactsFolderActivity.launch(this, it, folderLauncher)
            applySlideUpTransition(this)
        })

        // The save event opens the birth-date picker, preset from the current birthday field.
        viewModel.saveEventLive.observe(this, EventObserver {
            hideKeyboardAndClearFocus(this)
            // Any parse failure, including the empty string from a blank field, gives a null
            // millis value, which is passed to the dialog as is.
            val millis = try {
                DateParser.parse(birthdayValue, DateParser.Type.ZULU3).toMillis()
            } catch (e: Exception) { null }

            BirthDatePickerDialog(this, millis, object : BirthDatePickerDialog.OnDateSelectedListener {
                override fun onDateSelected(date: String) {
                    // The picked date goes to the view model rather than straight into the field.
                    viewModel.setBirthday(date)
                }
            }).show()
        })

        // Confirmation dialog: the positive button finishes the screen, and the negative one just
        // dismisses the dialog.
        viewModel.errorEventLive.observe(this, EventObserver {
            dialogHelper.showConfirmDialog(
                this, "",
                getString(R.string.board_comment_cancel_confirm),
                getString(R.string.comm_dialog_cancel),
                getString(R.string.contacts_regist_cancel),
                DialogInterface.OnClickListener { _, _ -> finish() },
                DialogInterface.OnClickListener { _, _ -> }
            )
        })

        viewModel.closeEventLive.observe(this, EventObserver {
            // A result is set only when the event value is true; otherwise the activity finishes
            // without setting a result, so the caller sees RESULT_CANCELED.
            if (it) setResult(RESULT_OK, Intent().apply { putExtra("contactChangeFlag", true) })
            finish()
        })
        viewModel.intMessages.observe(this, EventObserver { showToastResource(it) })
        viewModel.errorCodeMessages.observe(this, EventObserver { showErrorToast(it) })
        viewModel.saveResultLive.observe(this) {}
        viewModel.messageEventLive.observe(this, EventObserver {
            // The dialog action restarts sign-in using the view model's user id and account name.
            ReAuthHelper.showErrorDialog(this, binding.root, it) {
                ReAuthHelper.startRestartWithEmail(this, viewModel.userId, viewModel.accountName, false)
            }
        })
    }

    override fun createViewModel(): ContactEditViewModel {
        return viewModel
    }

    private fun setupBackHandler() {
        // This handler hides the keyboard, asks the view model to validate the draft and plays the
        // transition; it does not call finish itself.
        addOnBackPressedHandler {
            hideKeyboardAndClearFocus(this@ContactsRegisterActivity)
            viewModel.validateDraft()
            applySlideDownReverseTransition(this@ContactsRegisterActivity)
        }
    }

    private fun setupInputs() = with(binding) {
        // Four inputs get phone-number formatting as the user types.
        tagInput.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        titleInput.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        footerInput.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        addressInput.addTextChangedListener(PhoneNumberFormattingTextWatcher())

        // A real row id means edit mode, so the register button is relabelled.
        if (intent.getLongExtra("contactsSnippetRowId", -1L) != -1L) {
            inContactsRegisterToolbar.tvRegister.text = getString(R.string.comm_completion)
        }
    }

    private fun updateRegisterButton(enabled: Boolean) {
        // The style and the enabled flag are switched together so the button's look matches
        // whether it can be tapped.
        val textAppearance = if (enabled) R.style.ContactRegisterButtonEnabled else R.style.ContactRegisterButtonDisabled
        with(binding.inContactsRegisterToolbar.tvRegister) {
            setTextAppearance(textAppearance)
            isEnabled = enabled
        }
    }

    private val birthdayValue: String get() {
        val text = binding.periodInput.text
        // Appends a fixed midnight UTC time to the field text, e.g. "20000101" becomes
        // "20000101T000000Z"; blank text gives "".
        return if (!text.isNullOrBlank()) String.format("%s%s", text, "T000000Z") else ""
    }

    fun setupToolbar() = with(binding) {
        UiHelper.setActionBarStyle(this@ContactsRegisterActivity, supportActionBar)
        UiHelper.setStatusBarStyle(this@ContactsRegisterActivity)
        appBar.outlineProvider = null
        inContactsRegisterToolbar.ivClose.setOnClickListener {
            // Goes through the dispatcher so the close icon runs the same back handler as the
            // system back action.
            onBackPressedDispatcher.onBackPressed()
        }
        // The single-click listener keeps a quick double tap from submitting twice.
        inContactsRegisterToolbar.tvRegister.setOnSingleClickListener { viewModel.submit() }
    }

    companion object {

        /**
         * Edit mode: only the row id is passed. SINGLE_TOP reuses an instance already at the top
         * of the task instead of stacking a new one.
         */
        fun launch(activity: Activity, rowId: Long, launcher: ActivityResultLauncher<Intent>) {
            val intent = Intent(activity, ContactsRegisterActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("contactsSnippetRowId", rowId)
            }
            launcher.launch(intent)
        }

        /**
         * Register mode: no row id is put, so the activity reads -1 and starts prefilled with the
         * given name and email.
         */
        fun launch(activity: Activity, name: String = "", email: String = "", launcher: ActivityResultLauncher<Intent>) {
            val intent = Intent(activity, ContactsRegisterActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("contactRegisterName", name)
                putExtra("contactRegisterEmail", email)
            }
            launcher.launch(intent)
        }
    }
}
