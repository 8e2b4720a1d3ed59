/*
 * Manages one recipient row (TO, CC or BCC) as contact chips in a flexbox with a text input. Typed
 * text becomes a chip on Enter or when focus is lost, and a picked suggestion becomes a chip
 * through onChipSelected. Delete on an empty input drops the last chip. chipsByContact and the
 * flexbox children are kept in the same order, and the input view is assumed to be the last child,
 * so lastChipIndex is both the chip count and the insert position. Every change is reported
 * outward through ReceiverCallback.
 */
package app.recipient

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import app.chips.ChipActionListener
import app.chips.ChipPopup
import app.chips.ChipSuggestionAdapter
import app.chips.ContactChipView
import app.databinding.ComposeRecipientBinding
import app.log.LogWriter
import app.prefs.AppPreferences
import app.support2.AppUtils
import app.util.DimenUtils
import app.util.clearText
import app.util.distanceToBottom
import app.util.distanceToTop
import app.util.globalVisibleRect
import app.util.isCloseToTop
import app.util.setVisible
import app.util.showToast
import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.v2.mail.MpRecipientType
import com.dallanor.aeolos2.R
import org.koin.core.component.KoinComponent

class ReceiverChipField(
    private val context: Context,
    private val binding: ComposeRecipientBinding,
    private val divider: View,
    type: MpRecipientType,
    private val callback: ReceiverCallback,
    setToolTipVisibility: ((Boolean) -> Unit)? = null,
) : ChipInputBase(
    context,
), ChipActionListener,
    KoinComponent {

    private val recipientType: MpRecipientType = type

    private val toolTipVisibility: ((Boolean) -> Unit)? = setToolTipVisibility

    /**
     * Resolved from Koin on first use; its tooltip flag is read and set by the focus listener so
     * the tooltip shows once.
     */
    private val recipientSource: AppPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<AppPreferences>() }

    /**
     * Maps each shown chip to the contacts it stands for: a typed or picked chip maps to itself,
     * and updateChipContacts can swap in a group's members. Insertion order matches flexbox child
     * order, which the Delete handler and tryRemoveExistingChip rely on.
     */
    private val chipsByContact = linkedMapOf<MpContactChip, List<MpContactChip>>()

    private val chipAdapter = ChipSuggestionAdapter(context, this)

    /**
     * Starts true when the preference flag is already set, so the focus listener skips the tooltip
     * logic.
     */
    private var hasLoadedContacts = recipientSource.isTooltipMail()

    /**
     * The field starts with the input hidden, showing only chips, or the search hint when there
     * are none.
     */
    init {
        binding.removeIcon.isActivated = false
        setupAdapter()
        setInputEnabled(false)
        updateHint()
        bindListeners()
    }

    private fun setupAdapter() {
        binding.inputText.setAdapter(chipAdapter)
        // CC and BCC rows keep their chip layout hidden until the input gains focus (see the focus
        // listener).
        if (recipientType == MpRecipientType.CC || recipientType == MpRecipientType.BCC) {
            binding.chipLayout.setVisible(false)
        }
    }

    /**
     * When removeIcon is activated, focusing also reports NONE as the recipient type.
     */
    private fun focusInput() {
        setInputEnabled(true)
        binding.inputText.requestFocus()
        getInputMethodManager().showSoftInput(binding.inputText, 0)
        if (binding.removeIcon.isActivated) {
            applyRecipientType()
        }
    }

    /**
     * The search hint appears only with no chips; once any chip exists it is blanked.
     */
    private fun updateHint() {
        binding.inputText.hint = if (chipsByContact.isEmpty()) {
            context.getString(R.string.compose_attach_search_hint)
        } else ""
    }

    private fun bindListeners() {
        binding.apply {
            root.setOnClickListener { focusInput() }

            removeIcon.setOnClickListener {
                applyRecipientType()
                focusInput()
                toolTipVisibility?.invoke(false)
            }

            inputText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable?) {
                    // Any edit while removeIcon is activated resets the callback's recipient type
                    // to NONE.
                    val s = editable.toString()
                    if (removeIcon.isActivated) {
                        callback.setRecipientType(MpRecipientType.NONE)
                    }
                    if (!s.isNullOrEmpty()) {
                        // A leading space wipes the input, but the original text is still passed
                        // to onTextEntered; the wipe re-enters this watcher with empty text, which
                        // the emptiness check ignores.
                        if ((s[0] == ' ')) {
                            inputText.clearText()
                        }
                        callback.onTextEntered(s)
                    }
                }
            })

            inputText.setOnFocusChangeListener { _, hasFocus ->
                divider.isActivated = hasFocus
                if (recipientType == MpRecipientType.CC || recipientType == MpRecipientType.BCC) {
                    chipLayout.setVisible(hasFocus)
                }
                // Leftover text is committed as a chip before the input is cleared and hidden, so
                // an address typed before tapping elsewhere is kept.
                if (!hasFocus) {
                    commitPendingInput()
                    inputText.clearText()
                    setInputEnabled(false)
                    getInputMethodManager().hideSoftInputFromWindow(binding.inputText.windowToken, 0)
                } else if (!hasLoadedContacts) {
                    if (!recipientSource.isTooltipMail()) {
                        toolTipVisibility?.let {
                            it.invoke(true)
                            recipientSource.setTooltipMail(true)
                            hasLoadedContacts = true
                        }
                    } else {
                        hasLoadedContacts = true
                    }
                }
            }

            inputText.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DEL -> {
                            val currentText = inputText.text
                            // Removes the newest chip; the map's last entry and flexbox child
                            // size-1 are the same chip only because both are appended in the same
                            // order. Example: with 3 chips, child 2 is removed and 2 chips remain.
                            if (currentText.isEmpty() && chipsByContact.isNotEmpty()) {
                                val lastEntry = chipsByContact.toList().last()
                                val last = lastEntry.first
                                val lastIndex = chipsByContact.size - 1
                                chipsByContact.remove(last)
                                flexboxLayout.removeViewAt(lastIndex)
                                updateHint()
                                if (recipientType == MpRecipientType.TO) {
                                    // After removal lastChipIndex equals the remaining chip count,
                                    // since the input stays the last child.
                                    callback.onRecipientCountChanged(lastChipIndex())
                                }
                            }
                        }

                        KeyEvent.KEYCODE_ENTER -> {
                            val text = inputText.text.toString()
                            if (!text.isBlank()) {
                                addChipFromText(text)
                                inputText.clearText()
                            }
                        }
                    }
                    toolTipVisibility?.invoke(false)
                }
                // Returning false lets the EditText still process the key as usual.
                false
            }
        }
    }

    /**
     * removeIcon's activated state reports NONE; otherwise this row's own type is reported.
     */
    private fun applyRecipientType() {
        if ((binding.removeIcon.isActivated)) {
            callback.setRecipientType(MpRecipientType.NONE)
        } else {
            callback.setRecipientType(recipientType)
        }
    }

    /**
     * Height is 80 dp per member plus 48 dp for a group chip, or 80 dp for a single address,
     * capped at the larger free space above or below the chip minus the spacing. Example: 3
     * members want 3*80+48 = 288 dp; with a 200 dp gap the popup gets 200 dp minus spacing.
     */
    private fun showChipPopup(v: View, popup: ChipPopup, chip: MpContactChip) {
        val contactChips = chipsByContact[chip] ?: emptyList()
        popup.setChips(contactChips)

        val maxHeight = maxOf(v.distanceToTop(), v.distanceToBottom())
        val popupHeight = minOf(
            if (chip.mapped.hasMetaType) contactChips.size * DimenUtils.dpToPx(80) + DimenUtils.dpToPx(48) else DimenUtils.dpToPx(80),
            maxHeight - getSpacingPx(),
        )

        popup.height = popupHeight
        // Shown below the chip when it is near the top, otherwise above it with its bottom edge
        // one spacing above the chip's top.
        popup.showAtLocation(
            v,
            Gravity.NO_GRAVITY,
            0,
            if (v.isCloseToTop()) v.globalVisibleRect().bottom + getSpacingPx() else v.globalVisibleRect().top - getSpacingPx() - popupHeight,
        )
    }

    /**
     * Returns true when the chip must not be added. A group chip is blocked only by an equal key.
     * For an address, the first key with the same email decides: a saved match is removed from
     * layout and map and false lets the new chip replace it, while an unsaved match blocks the
     * add. idx follows flexbox positions, relying on matching order.
     */
    private fun tryRemoveExistingChip(chip: MpContactChip): Boolean {
        return if (chip.mapped.hasMetaType) {
            chipsByContact.containsKey(chip)
        } else {
            var idx = 0
            for ((key, _) in chipsByContact.toList()) {
                if (key.emailAddress == chip.emailAddress) {
                    if (key.mapped.isSaved) {
                        binding.flexboxLayout.removeViewAt(idx)
                        chipsByContact.remove(key)
                        return false
                    }
                    return true
                }
                idx++
            }
            false
        }
    }

    private fun addChipFromText(text: String) {
        val chip = parseChip(text)
        addChipInternal(chip)
    }

    private fun parseChip(text: String): MpContactChip {
        val trimmed = text.trim()
        // first() below always finds a match because nameRegex already requires a "<" followed
        // later by a ">".
        val nameRegex = Regex(".*<.*>")
        val emailRegex = Regex("(?<=<)(.*?)(?=>)")
        return if (nameRegex.matches(trimmed)) {
            val email = emailRegex.findAll(trimmed).first().value
            if (AppUtils.isValidEmail(email.trim())) {
                val senderName = trimmed.replace(
                    "<$email>",
                    "",
                )
                MpContactChip.create(
                    name = senderName,
                    emailAddress = email.trim(),
                )
            } else {
                MpContactChip.create(
                    name = "",
                    emailAddress = trimmed,
                )
            }
        } else {
            MpContactChip.create(
                name = "",
                emailAddress = trimmed,
            )
        }
    }

    /**
     * Duplicates are dropped silently, and the limit is checked for one more address before
     * anything changes, with a toast naming the maximum when exceeded. The view is inserted at
     * lastChipIndex, just before the input, so the input stays last.
     */
    fun addChipInternal(chip: MpContactChip) {
        if (tryRemoveExistingChip(chip)) return
        if (callback.isRecipientLimitExceeded(1)) {
            context.showToast(
                String.format(context.getString(R.string.contacts_mail_address_exceeded), callback.getMaxRecipients()),
            )
            return
        }
        val chipView = createChipView(context, chip)
        val lp = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            setMargins(DimenUtils.dpToPx(8), DimenUtils.dpToPx(4), marginEnd, DimenUtils.dpToPx(4))
        }
        val index = lastChipIndex()
        binding.flexboxLayout.addView(chipView, index, lp)
        chipsByContact[chip] = listOf(chip)
        if (chip.mapped.hasMetaType) {
            callback.onChipRemoved(chip)
        }
        updateHint()
        if (recipientType == MpRecipientType.TO) {
            callback.onRecipientCountChanged(lastChipIndex())
        }
    }

    private fun setInputEnabled(enabled: Boolean) {
        binding.inputText.setVisible(enabled)
    }

    /**
     * Blank text is ignored; otherwise it is parsed into a chip and the input cleared.
     */
    fun commitPendingInput() {
        val text = binding.inputText.text.toString()
        if (!text.isBlank()) {
            addChipFromText(text)
            binding.inputText.clearText()
        }
    }

    /**
     * Only chips still shown are updated, so contacts arriving for a removed chip are dropped.
     */
    fun updateChipContacts(
        chip: MpContactChip,
        contacts: List<MpContactChip>,
    ) {
        if (chipsByContact.containsKey(chip)) {
            chipsByContact[chip] = contacts
        }
    }

    /**
     * Assumes the input view is the last flexbox child, making this both the chip count and the
     * next insert index.
     */
    fun lastChipIndex(): Int = binding.flexboxLayout.childCount - 1

    fun createPopup(
        chipView: ContactChipView,
        contact: MpContactChip,
    ): ChipPopup = ChipPopup(
        context,
        false,
        contact,
        object : ChipPopup.Listener {
            // Expands the chip into its contacts: the limit check uses size-1 because the chip
            // itself goes away. Example: a group of 5 members adds 4 net addresses. Each contact
            // then passes addChipInternal's own duplicate and limit checks.
            override fun canDelete(): Boolean {
                val contacts = chipsByContact[contact] ?: return false
                if (contacts.isNotEmpty() && callback.isRecipientLimitExceeded(contacts.size - 1)) {
                    context.showToast(
                        String.format(context.getString(R.string.contacts_mail_address_exceeded), callback.getMaxRecipients()),
                    )
                    return false
                }
                binding.flexboxLayout.removeView(chipView)
                chipsByContact.remove(contact)
                contacts.forEach { addChipInternal(it) }
                updateHint()
                if (recipientType == MpRecipientType.TO) {
                    callback.onRecipientCountChanged(lastChipIndex())
                }
                return true
            }

            // Removes the chip along with every contact it stood for.
            override fun onDelete() {
                hideKeyboard()
                binding.flexboxLayout.removeView(chipView)
                chipsByContact.remove(contact)
                updateHint()
                if (recipientType == MpRecipientType.TO) {
                    callback.onRecipientCountChanged(lastChipIndex())
                }
            }

            override fun onDismiss() {
                chipView.updateColors()
            }
        },
    )

    fun syncSuggestions(contactSourceList: List<MpContactChip>?) {
        // Suggestions update only while the input has focus. Groups without members are not
        // offered.
        if (!binding.inputText.hasFocus()) return
        // The current input text is the filter, and a null source list counts as empty.
        val filter = binding.inputText.text.toString()
        val suggestions = (contactSourceList ?: emptyList())
            .asSequence()
            .filterNot { it.mapped.hasMetaType && it.mapped.memberCount == 0L }
            .toList()
        chipAdapter.updateResults(filter, suggestions)
    }

    /**
     * After the batch, the recipient type is reported once if removeIcon is activated, and the
     * input is collapsed.
     */
    fun addChips(list: ArrayList<MpContactChip>) {
        list.forEach { zmMailAddressModel ->
            LogWriter.debug(TAG, -1, "add chip by contact: $zmMailAddressModel")
            addChipInternal(zmMailAddressModel)
        }
        if (binding.removeIcon.isActivated) {
            applyRecipientType()
        }
        setInputEnabled(false)
    }

    fun addChip(chip: MpContactChip) {
        addChipInternal(chip)
        setInputEnabled(false)
    }

    /**
     * Flattens every chip's contacts, so a group chip with members set yields all their addresses,
     * while getRecipients gives one entry per chip.
     */
    fun getRecipientAddresses(): List<String> {
        val addresses = ArrayList<String>()
        for (contacts in chipsByContact.values) {
            addresses.addAll(contacts.map { it.emailAddress })
        }
        return addresses
    }

    fun getRecipients(): List<MpRecipient> = chipsByContact.keys.map { MpRecipient.fromChip(it) }

    override fun onChipSelected(chip: MpContactChip) {
        addChipInternal(chip)
        binding.inputText.clearText()
    }

    /**
     * On tap the keyboard is hidden and the popup built at once but shown 100 ms later on the main
     * looper; a valid chip is tinted orange and brought to the foreground.
     */
    override fun createChipView(
        context: Context,
        contact: MpContactChip,
    ): ContactChipView = super.createChipView(context, contact).apply {
        setOnClickListener {
            hideKeyboard()
            val popup = createPopup(this, contact)
            Handler(Looper.getMainLooper()).postDelayed({
                showChipPopup(this, popup, contact)
            }, 100)

            if (binding.removeIcon.isActivated) {
                applyRecipientType()
            }
            if (isValid) {
                setBackgroundChipColor(context.getColor(R.color.orange_100))
            }
            setChipForeground(true)
        }
    }

    /**
     * isRecipientLimitExceeded is asked with the number of addresses about to be added, and
     * onRecipientCountChanged fires only for the TO row.
     */
    interface ReceiverCallback {
        fun setRecipientType(type: MpRecipientType)

        fun onRecipientCountChanged(size: Int)

        fun onChipRemoved(chip: MpContactChip)

        fun onTextEntered(text: String)

        fun isRecipientLimitExceeded(newRecipientsCount: Int): Boolean

        fun getMaxRecipients(): Long
    }

    companion object {
        private const val TAG = "ReceiverChipGenerator"
    }
}
