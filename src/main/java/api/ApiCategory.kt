/*
 * Service areas that DataApiFactory uses to choose the base URL and the API type.
 */
package api

enum class ApiCategory {
    PROFILE,
    SETTINGS,
    MAIL,
    CONTACTS,
    BOARD,
    EAS,
    CALDAV,
    ATTACHMENTS,
    CALENDAR,
    DRIVE

}
