/*
 * Holds one user's notification and calendar settings as fifteen values, mostly strings that carry
 * serialized content. The Factory builds a default set for an email address, filling two
 * notification fields from JsonHelper output and the list fields from Kotlin list text. equals,
 * hashCode and toString each cover all fifteen fields in declaration order. Adding a field
 * therefore means updating all three along with the Factory's positional argument list.
 */
package entity

import app.settings.JsonHelper
import settings.NotificationAllSetting
import settings.NotificationMyPostSetting

/**
 * Every property is a val of String, Int or Boolean, so an instance never changes after
 * construction. A different setting needs a new object, built with all fifteen arguments.
 */
class UserSettingsEntity(
    val email: String,
    val notificationAll: String,
    val notificationEtiquetteTime: String,
    val notificationExcludeMail: String,
    val notificationExcludeBoard: String,
    val notificationMyPost: String,
    val notificationExcludeEas: String,
    val calMainScreen: String,
    val calScheduleDisplayStart: Int,
    val calScheduleDisplayEnd: Int,
    val calUnselectedReminder: String,
    val calEventReminderToggle: Boolean,
    val calEventReminder: String,
    val calAllDayEventReminderToggle: Boolean,
    val calAllDayEventReminder: String,
) {

    /**
     * Checks the fields one by one and returns false at the first mismatch. String fields compare
     * by content, not identity.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is UserSettingsEntity -> false
        email != other.email -> false
        notificationAll != other.notificationAll -> false
        notificationEtiquetteTime != other.notificationEtiquetteTime -> false
        notificationExcludeMail != other.notificationExcludeMail -> false
        notificationExcludeBoard != other.notificationExcludeBoard -> false
        notificationMyPost != other.notificationMyPost -> false
        notificationExcludeEas != other.notificationExcludeEas -> false
        calMainScreen != other.calMainScreen -> false
        // The two Int fields compare by value; the Factory sets them to 540 and 1080.
        calScheduleDisplayStart != other.calScheduleDisplayStart -> false
        calScheduleDisplayEnd != other.calScheduleDisplayEnd -> false
        calUnselectedReminder != other.calUnselectedReminder -> false
        calEventReminderToggle != other.calEventReminderToggle -> false
        calEventReminder != other.calEventReminder -> false
        calAllDayEventReminderToggle != other.calAllDayEventReminderToggle -> false
        calAllDayEventReminder != other.calAllDayEventReminder -> false
        else -> true
    }

    // Booleans contribute 1 or 0 to the hash
    override fun hashCode() = 31 *
            (31 *
                    (31 *
                            (31 *
                                    (31 *
                                            (31 *
                                                    (31 *
                                                            (31 *
                                                                    (31 *
                                                                            (31 *
                                                                                    (31 *
                                                                                            (31 *
                                                                                                    (31 *
                                                                                                            (31 *
                                                                                                                    email.hashCode() +
                                                                                                                    notificationAll.hashCode()) +
                                                                                                            notificationEtiquetteTime.hashCode()) +
                                                                                                    notificationExcludeMail.hashCode()) +
                                                                                            notificationExcludeBoard.hashCode()) +
                                                                                    notificationMyPost.hashCode()) +
                                                                            notificationExcludeEas.hashCode()) +
                                                                    calMainScreen.hashCode()) +
                                                            calScheduleDisplayStart.hashCode()) +
                                                    calScheduleDisplayEnd.hashCode()) +
                                            calUnselectedReminder.hashCode()) +
                                    (if (calEventReminderToggle) 1 else 0)) +
                            calEventReminder.hashCode()) +
                    (if (calAllDayEventReminderToggle) 1 else 0)) + calAllDayEventReminder.hashCode()

    /**
     * Prints each field unquoted, so an empty string leaves nothing after the equals sign. A
     * Factory default, for example, prints notificationEtiquetteTime= with no value.
     */
    override fun toString(): String {
        return "MpUserSettingsEntity(" +
                "email=$email" +
                ", notificationAll=$notificationAll" +
                ", notificationEtiquetteTime=$notificationEtiquetteTime" +
                ", notificationExcludeMail=$notificationExcludeMail" +
                ", notificationExcludeBoard=$notificationExcludeBoard" +
                ", notificationMyPost=$notificationMyPost" +
                ", notificationExcludeEas=$notificationExcludeEas" +
                ", calMainScreen=$calMainScreen" +
                ", calScheduleDisplayStart=$calScheduleDisplayStart" +
                ", calScheduleDisplayEnd=$calScheduleDisplayEnd" +
                ", calUnselectedReminder=$calUnselectedReminder" +
                ", calEventReminderToggle=$calEventReminderToggle" +
                ", calEventReminder=$calEventReminder" +
                ", calAllDayEventReminderToggle=$calAllDayEventReminderToggle" +
                ", calAllDayEventReminder=$calAllDayEventReminder" +
                ")"
    }

    /**
     * Arguments are positional and must follow the constructor order. Email comes first, then the
     * seven notification and main-screen values, then display start 540 and end 1080. The
     * unselected list follows, then the two toggle-and-reminder pairs, with both toggles set to
     * true.
     */
    companion object Factory {
        /**
         * calUnselectedReminder stores calendarFolderList.toString(), so listOf(3L, 7L) becomes
         * "[3, 7]" and the default empty list becomes "[]". The reminders likewise become "[-10]"
         * and "[-900]", text that readers must parse in that bracketed, comma-and-space form.
         */
        fun create(email: String, calendarFolderList: List<Long> = emptyList()) =
            UserSettingsEntity(
                email,
                JsonHelper.toJson(NotificationAllSetting.createDefault()),
                "",
                "",
                "",
                JsonHelper.toJson(NotificationMyPostSetting.createDefault()),
                "",
                "MONTHLY",
                540,
                1080,
                calendarFolderList.toString(),
                true,
                listOf(-10L).toString(),
                true,
                listOf(-900L).toString()
            )
    }
}
