/*
 * Shows a bottom sheet of message actions whose rows are shown, hidden or relabelled from the
 * parcelable ActionParam, and reports the tapped action to the activity-scoped
 * MessageBodyViewModel. onViewCreated first runs setupViews, which styles the group, enables the
 * forward or more row from viewType, applies the sent-mailbox rule and, for the more view, the
 * malicious flag. It then wires one click listener per action. Every listener goes through
 * onActionSelected, so the caller learns the choice from errorCodeLiveData rather than from a
 * return value.
 */
package com.dallanor.aeolos.ui.email.bodies

import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.ui.base.BaseBottomSheet
import com.dallanor.aeolos.model.v2.mail.MpMessageActionType
import com.dallanor.aeolos.model.v2.mail.MpMessageActionViewType
import com.dallanor.aeolos2.R
import app.databinding.SettingsItemsBinding
import app.view.setBackgroundTint
import util.setOnSingleClickListener
import util.setVisible

class MessageActionDialogFragment :
    BaseBottomSheet<SettingsItemsBinding, MessageActionDialogFragment.ActionParam>(R.layout.dialog_mail_body_action_forward) {
    /**
     * Scoped to the hosting activity, so the screen that opened the sheet shares this instance and
     * sees the value written in onActionSelected.
     */
    private val viewModel: MessageBodyViewModel by activityViewModels()


    /**
     * Sends the enum ordinal, so reordering the MpMessageActionType constants changes the number
     * the observer receives; the sheet closes right after publishing.
     */
    private fun onActionSelected(actionType: MpMessageActionType) {
        viewModel.setErrorCode(actionType.ordinal)
        dismiss()
    }

    private fun setupViews() {
        setupDialogGroup()
        applyMailboxSentVisibility()
        // Runs after applyMailboxSentVisibility, so for the more view the malicious row ends up
        // following maliciousVisible even when the sent-mailbox rule had hidden it.
        val viewType = MpMessageActionViewType.fromType(getParam().viewType)
        if (viewType === MpMessageActionViewType.ACTION_MORE) {
            updateMoreVisibility()
        }
    }

    private fun applyMailboxSentVisibility() {
        val binding = binding
        // In a sent mailbox the reply, reply-all, spam and malicious rows are hidden and resend is
        // shown; otherwise visibility is left as the layout defines it.
        if (getParam().isMailBoxSent) {
            val gone: MutableList<ConstraintLayout> = ArrayList<ConstraintLayout>()
            gone.addAll(
                mutableListOf(
                    binding.clActionReply,
                    binding.clActionReplyAll, binding.clActionSpam, binding.clActionMalicious
                )
            )
            setVisible(binding.clActionResend, true)
            for (view in gone) {
                setVisible(view, false)
            }
        }
    }

    private fun setupDialogGroup() {
        val cl = binding.rowThree
        cl.setBackgroundResource(R.drawable.bg_corner_gray_100)
        cl.backgroundTintMode = PorterDuff.Mode.ADD
        cl.setBackgroundTint(cl.resources.getColor(R.color.cool_gray_100, null))
        val binding = binding
        val viewType = MpMessageActionViewType.fromType(
            getParam().viewType
        )
        // Only forward and more enable an extra row (rowSeventeen or rowSixteen); any other view
        // type leaves both rows untouched.
        when (viewType) {
            MpMessageActionViewType.ACTION_FORWARD -> setVisible(binding.rowSeventeen, true)
            MpMessageActionViewType.ACTION_MORE -> setVisible(
                binding.rowSixteen,
                true
            )

            else -> {}
        }
        // Only labelSeven's text changes; none of the click handlers depend on spamReported.
        if (getParam().spamReported) {
            binding.labelSeven.text =
                getString(R.string.toolbar_spam_unblock)
        }
    }


    private fun updateMoreVisibility() {
        setVisible(binding.clActionMalicious, getParam().maliciousVisible)
    }

    private fun setupClickListeners() {
        val binding = binding
        binding.clActionReply.setOnSingleClickListener { onActionSelected(MpMessageActionType.ACTION_REPLY) }
        binding.clActionReplyAll.setOnSingleClickListener { onActionSelected(MpMessageActionType.ACTION_REPLY_ALL) }
        // The whole rootLayout, not a dedicated row, reports ACTION_FORWARD.
        binding.rootLayout.setOnSingleClickListener { onActionSelected(MpMessageActionType.ACTION_FORWARD) }
        binding.clActionResend.setOnSingleClickListener { onActionSelected(MpMessageActionType.ACTION_RESEND) }
        binding.clActionMove.setOnSingleClickListener { onActionSelected(MpMessageActionType.ACTION_MOVE) }
        binding.clActionSpam.setOnSingleClickListener { onActionSelected(MpMessageActionType.ACTION_SPAM) }
        binding.clActionMalicious.setOnSingleClickListener { onActionSelected(MpMessageActionType.ACTION_MALICIOUS) }
    }

    /**
     * Both steps read binding and getParam, so they run here once the view exists; visibility and
     * labels are set before listeners are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        setupClickListeners()
    }

    /**
     * Arguments for the sheet: viewType is resolved through MpMessageActionViewType.fromType, and
     * the three flags default to false.
     */
    class ActionParam(
        val viewType: Long,
        val isMailBoxSent: Boolean = false,
        val spamReported: Boolean = false,
        val maliciousVisible: Boolean = false
    ) :
        Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Value equality over all four fields, consistent with hashCode so equal params hash
         * alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionParam) return false

            if (viewType != other.viewType) return false
            if (isMailBoxSent != other.isMailBoxSent) return false
            if (spamReported != other.spamReported) return false
            if (maliciousVisible != other.maliciousVisible) return false

            return true
        }

        /**
         * Standard 31-multiplier hash with each boolean as 1 or 0; for example viewType 2 with
         * only isMailBoxSent true gives 2, then 63, 1953, 60543.
         */
        override fun hashCode(): Int {
            var result = viewType.hashCode()
            result = 31 * result + (if (isMailBoxSent) 1 else 0)
            result = 31 * result + (if (spamReported) 1 else 0)
            result = 31 * result + (if (maliciousVisible) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Param(viewType=$viewType, isMailBoxSent=$isMailBoxSent, spamReported=$spamReported, maliciousVisible=$maliciousVisible)"
        }


        /**
         * Field order must match the reads in CREATOR: one long, then three ints, with each
         * boolean written as 1 or 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(viewType)
            dest.writeInt(if (this.isMailBoxSent) 1 else 0)
            dest.writeInt(if (this.spamReported) 1 else 0)
            dest.writeInt(if (this.maliciousVisible) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ActionParam> = object : Parcelable.Creator<ActionParam> {
                override fun createFromParcel(source: Parcel): ActionParam {
                    // Reads back in write order; any nonzero int becomes true, so values written
                    // as 1 or 0 round-trip exactly.
                    return ActionParam(
                        source.readLong(),
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<ActionParam?> {
                    return arrayOfNulls<ActionParam>(size)
                }
            }
        }
    }
}
