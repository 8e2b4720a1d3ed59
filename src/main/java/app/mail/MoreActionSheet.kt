/*
 * A bottom sheet of per-message actions whose choice goes to a SpamViewModel shared with the
 * parent fragment. When the view is created, it first hides the rows that don't fit the mailbox
 * type in Param and sets bottomSection's visibility from canReportMalicious. It then wires each
 * row's click to send its action type to that view model and close the sheet.
 */
package app.mail

import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.databinding.DashboardGridBinding
import app.ui.base.BaseBottomSheet
import app.util.setOnSingleClickListener
import app.util.setVisible
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.model.v2.mail.MpMessageActionType
import com.dallanor.aeolos2.R
import kotlinx.parcelize.Parcelize
import app.view.setBackgroundTint

class MoreActionSheet : BaseBottomSheet<DashboardGridBinding, MoreActionSheet.Param>(R.layout.dialog_mail_snippet_more_action) {
    @Parcelize data class Param(val mailBoxType: MpMailboxType,
                                val canReportMalicious: Boolean) : Parcelable
    /**
     * The view model is scoped to requireParentFragment(), so the parent reads the same instance.
     * Showing this sheet without a parent fragment throws when the view model is first used.
     */
    private val viewModel: SpamViewModel by viewModels({this.requireParentFragment()})

    /**
     * Every row click goes through here, so the chosen action reaches the view model before the
     * sheet closes.
     */
    private fun sendActionAndClose(type: MpMessageActionType) {
        viewModel.setActionType(type)
        dismiss()
    }

    // The action rows of the sheet: middleSection moves, bottomSection reports malicious mail,
    // leftSection blocks or unblocks spam (its label is labelThree).
    private fun setDialogGroupByMailBoxType() {
        // topSection always gets the gray rounded background, tinted in ADD mode, whatever the
        // mailbox type.
        binding.topSection.run {
            setBackgroundResource(R.drawable.bg_corner_gray_100)
            backgroundTintMode = PorterDuff.Mode.ADD
            setBackgroundTint(resources.getColor(R.color.cool_gray_100, null))
        }

        // The when yields the rows to hide. DRAFT hides middleSection, leftSection and
        // bottomSection, while SPAM hides bottomSection and relabels labelThree with the unblock
        // text. Any other type hides nothing.
        when (getParam().mailBoxType) {
            MpMailboxType.TO_ME,
            MpMailboxType.SENT -> arrayOf(binding.leftSection, binding.bottomSection)
            MpMailboxType.DRAFT -> arrayOf(binding.middleSection, binding.leftSection, binding.bottomSection)
            MpMailboxType.SPAM -> {
                arrayOf(binding.bottomSection).also {
                    binding.labelThree.text = getString(R.string.toolbar_spam_unblock)
                }
            }
            else -> arrayOf<ConstraintLayout>()
        }.forEach { section -> section.setVisible(false) }

        // This runs after the hiding step and overrides it for bottomSection, so with
        // canReportMalicious true that row is set visible even for SENT, DRAFT or SPAM.
        binding.bottomSection.setVisible(getParam().canReportMalicious)
    }

    private fun bindActionClicks() {
        binding.middleSection.setOnSingleClickListener { sendActionAndClose(MpMessageActionType.ACTION_MOVE) }
        binding.leftSection.setOnSingleClickListener { sendActionAndClose(MpMessageActionType.ACTION_SPAM) }
        binding.bottomSection.setOnSingleClickListener { sendActionAndClose(MpMessageActionType.ACTION_MALICIOUS) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setDialogGroupByMailBoxType()
        bindActionClicks()
    }
}
