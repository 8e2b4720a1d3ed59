package push

import android.content.Context
import me.leolin.shortcutbadger.ShortcutBadger

/**
 * What the mail screen clears of the pushed notifications once the user has opened the mail list:
 * the launcher badge that MailNotification sets from the pushed unread count.
 */
object PushController {

    fun clear(context: Context) {
        ShortcutBadger.removeCount(context)
    }
}
