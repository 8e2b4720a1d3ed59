/*
 * Names the three alert groups; each carries a numeric value and the string resource that labels
 * its root row.
 */
package eas.kind

import androidx.annotation.StringRes
import com.dallanor.aeolos2.R

enum class KindCategory(private val value: Long, @StringRes val displayName: Int) {
    APPROVAL(0, R.string.eas_kind_approval_alarm),
    INQUIRY(1, R.string.eas_kind_inquiry_alarm),
    DRAFT(2, R.string.eas_kind_draft_alarm);
}
