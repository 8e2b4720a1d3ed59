package permission

import android.app.Activity
import app.ui.base.DialogHelper
import com.dallanor.aeolos2.R

/**
 * Tells the user once per screen when the account may not use the address book (its capability is
 * off); an account that may use it gets no notice.
 */
object PermissionNotice {

    private const val TAG_SHOWN = "permission-notice-shown"

    fun update(activity: Activity, dialogHelper: DialogHelper, enabled: Boolean) {
        if (enabled || activity.isFinishing) return
        val root = activity.window.decorView
        // The screen's root view remembers the notice, so each account emission does not repeat it.
        if (root.getTag(R.id.permission_notice_shown) == TAG_SHOWN) return
        root.setTag(R.id.permission_notice_shown, TAG_SHOWN)
        dialogHelper.showInfoDialog(
            activity, true,
            activity.getString(R.string.comm_dialog_confirm),
            "",
            activity.getString(R.string.contacts_address_book_unavailable)
        ) { _, _ -> }
    }
}
