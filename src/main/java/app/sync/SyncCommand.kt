/*
 * Kinds of sync work, each with an integer code that SyncRequestEvent uses for equality.
 */
package app.sync

enum class SyncCommand(val code: Int) {
    MESSAGE_UPDATE(1),
    MAIL_FOLDER_SYNC(2),
    CONTACT_UPSYNC(3),
    CALDAV_SYNC(4),
    SETTING_ALARM_UPSYNC(5),
}
