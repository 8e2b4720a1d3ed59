/*
 * Lists the system boxes, and each one pairs a string resource for its own label with one for the
 * toolbar title. Sub-boxes reuse their parent's toolbar title. For example,
 * APPROVALS_CLOSED_CONFIRMED shows box_confirmed but titles the toolbar with box_closed_approvals.
 * The type is parcelled as its constant name only, and CREATOR turns that name back into the
 * constant. fromBadgeKey turns a badge count key into the box that the badge refers to.
 */
package com.dallanor.aeolos.model.v2.eas

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.dallanor.aeolos2.R

/**
 * Both constructor values are string resource IDs, not text, so they must be resolved against a
 * Context before display.
 */
enum class MpSystemEasBox(@StringRes val displayName: Int, @StringRes val toolbarName: Int): Parcelable {

    UNREAD_APPROVALS(R.string.box_unread_approval, R.string.box_unread),
    UNREAD_INSPECTION_PERSONAL(R.string.box_unread_inspection_personal, R.string.box_unread),
    UNREAD_INSPECTION_PUBLIC(R.string.box_unread_inspection_public, R.string.box_unread),

    DRAFTS(R.string.box_drafts, R.string.box_drafts),
    DRAFTS_OPENED(R.string.box_opened_drafts, R.string.box_opened_drafts),
    DRAFTS_CLOSED(R.string.box_closed_drafts, R.string.box_closed_drafts),
    DRAFTS_CLOSED_CONFIRMED(R.string.box_confirmed, R.string.box_closed_drafts),
    DRAFTS_CLOSED_REJECTED(R.string.box_rejected, R.string.box_closed_drafts),

    APPROVALS(R.string.box_approvals, R.string.box_approvals),
    APPROVALS_OPENED(R.string.box_opened_approvals, R.string.box_opened_approvals),
    APPROVALS_OPENED_STANDBY(R.string.box_opened_approvals_standby, R.string.box_opened_approvals),
    APPROVALS_OPENED_ON_PROGRESS(R.string.box_opened_approvals_on_progress, R.string.box_opened_approvals),
    APPROVALS_CLOSED(R.string.box_closed_approvals, R.string.box_closed_approvals),
    APPROVALS_CLOSED_CONFIRMED(R.string.box_confirmed, R.string.box_closed_approvals),
    APPROVALS_CLOSED_REJECTED(R.string.box_rejected, R.string.box_closed_approvals),

    OPENED(R.string.box_opened, R.string.box_opened),
    CLOSED(R.string.box_closed, R.string.box_closed),
    CLOSED_CONFIRMED(R.string.box_confirmed, R.string.box_closed),
    CLOSED_REJECTED(R.string.box_rejected, R.string.box_closed),

    INSPECTIONS(R.string.box_inspections, R.string.box_inspections),
    INSPECTIONS_PERSONAL(R.string.box_unread_inspection_personal, R.string.box_inspections),
    INSPECTIONS_PUBLIC(R.string.box_unread_inspection_public, R.string.box_inspections),

    ORGANIZATION(R.string.box_organization, R.string.box_organization),
    ORGANIZATION_CONFIRMED(R.string.box_confirmed, R.string.box_organization),
    ORGANIZATION_REJECT(R.string.box_rejected, R.string.box_organization);

    override fun describeContents() = 0

    /**
     * Writing only the name keeps the parcel small, but the reader depends on it: createFromParcel
     * resolves the string with valueOf, so the name written must still match a declared constant.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<MpSystemEasBox> {
        /**
         * A null string fails on the !! with a NullPointerException, and a name that matches no
         * constant makes valueOf throw IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<MpSystemEasBox>(size)

        /**
         * Keys are matched exactly, including case. Any key not listed, including an empty one,
         * falls back to DRAFTS_OPENED rather than failing.
         */
        fun fromBadgeKey(key: String): MpSystemEasBox {
            return when(key) {
                "eas_badge_personal_count" -> UNREAD_INSPECTION_PERSONAL
                "eas_badge_approval_count" -> UNREAD_APPROVALS
                "eas_badge_publid_count" -> UNREAD_INSPECTION_PUBLIC
                else -> DRAFTS_OPENED
            }
        }
    }
}
