/*
 * Describes the service shortcuts, each with a tag, the activity class it opens, normal and active
 * icons, and a title. tagsFor builds the ordered list of tags that an account capability allows.
 * fromTag and fromBadgeKey turn a stored tag or a badge-count key back into an entry. Both lookups
 * return EMAIL for unknown input, so a bad string leads to email instead of an error.
 */
package app.common.enums

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.ui.board.BoardActivity
import com.dallanor.aeolos.ui.calendar.CalendarActivity
import com.dallanor.aeolos.ui.contacts.division.solo.ContactsSoloActivity
import com.dallanor.aeolos.ui.eas.EasActivity
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos2.R

/**
 * 서비스 바로가기 아이템.
 */
enum class ShortcutTarget(
    val tag: String,
    val activityClass: Class<*>,
    @DrawableRes val iconRes: Int,
    @DrawableRes val iconActiveRes: Int,
    @StringRes val titleRes: Int
) {
    /**
     * tagsFor emits these tag strings and fromTag reads them back, so renaming one breaks that
     * round trip for tags already stored or passed around.
     */
    EMAIL(
        tag = "email",
        activityClass = EmailActivity::class.java,
        iconRes = R.drawable.ic_shortcut_email,
        iconActiveRes = R.drawable.ic_shortcut_email_active,
        titleRes = R.string.shortcut_title_email
    ),
    EAS(
        tag = "eas",
        activityClass = EasActivity::class.java,
        iconRes = R.drawable.ic_shortcut_eas,
        iconActiveRes = R.drawable.ic_shortcut_eas_active,
        titleRes = R.string.shortcut_title_eas
    ),
    CONTACTS(
        tag = "contacts",
        activityClass = ContactsSoloActivity::class.java,
        iconRes = R.drawable.ic_shortcut_contacts,
        iconActiveRes = R.drawable.ic_shortcut_contacts_active,
        titleRes = R.string.shortcut_title_contacts
    ),
    CALENDAR(
        tag = "calendar",
        activityClass = CalendarActivity::class.java,
        iconRes = R.drawable.ic_shortcut_calendar,
        iconActiveRes = R.drawable.ic_shortcut_calendar_active,
        titleRes = R.string.shortcut_title_calendar
    ),
    BOARD(
        tag = "board",
        activityClass = BoardActivity::class.java,
        iconRes = R.drawable.ic_shortcut_board,
        iconActiveRes = R.drawable.ic_shortcut_board_active,
        titleRes = R.string.shortcut_title_board
    );

    /**
     * tagsFor always adds contacts, whatever the capability, and orders tags email, board,
     * contacts, eas, calendar, which is not the declaration order. For example, a capability with
     * only mail and eas gives email, contacts, eas.
     */
    companion object ShortcutTargetLookup {

        /** capability 에 따라 표시할 바로가기 tag 목록. */
        fun tagsFor(capability: MpAccountCapability): List<String> = buildList {
            // 1. 이메일
            if (capability.mail) add(EMAIL.tag)

            // 2. 게시판
            if (capability.board) add(BOARD.tag)

            // 3. 주소록
            add(CONTACTS.tag)

            // 4. 전자결재
            if (capability.eas) add(EAS.tag)

            // 5. 일정
            if (capability.calendar) add(CALENDAR.tag)
        }

        /**
         * This is an exact, case-sensitive match, so a differently cased or blank tag returns
         * EMAIL, just like any unknown tag.
         */
        fun fromTag(tag: String): ShortcutTarget = when (tag) {
            EMAIL.tag -> EMAIL
            EAS.tag -> EAS
            CONTACTS.tag -> CONTACTS
            CALENDAR.tag -> CALENDAR
            BOARD.tag -> BOARD
            else -> EMAIL
        }

        /**
         * 배지 카운트 키 → [ShortcutTarget]. 알 수 없는 키는 EMAIL.
         */
        fun fromBadgeKey(key: String): ShortcutTarget = when (key) {
            "contact_badge_count" -> CONTACTS
            "eas_badge_count" -> EAS
            "mail_badge_count" -> EMAIL
            "board_badge_count" -> BOARD
            else -> EMAIL
        }
    }
}
