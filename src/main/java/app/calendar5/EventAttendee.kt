/*
 * Mutable attendee record with name, email, photo and a status that defaults to NONE.
 */
package app.calendar5

data class EventAttendee(
        var displayname: String = "",
        var emailAddress: String = "",
        var photoUri: String = "",
        var status: AttendeeStatus = AttendeeStatus.NONE
) {
    companion object
}
