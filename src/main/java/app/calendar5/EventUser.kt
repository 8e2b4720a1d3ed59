/*
 * Mutable user record whose derived properties read the part of the email before '@' and test it
 * together with the display name.
 */
package app.calendar5

data class EventUser(
        var displayname: String = "",
        var emailAddress: String = "",
        var photoUri: String = ""
) {
    val domain: String
        get() {
            return if (this.emailAddress.contains('@')) {
                // Takes the text before the first '@', so "a@b" gives "a"; an address without '@'
                // gives an empty string.
                this.emailAddress.split('@')[0]
            } else {
                ""
            }
        }

    val isValid: Boolean
        get() {
            // True only when both the display name and that part are blank.
            return this.displayname.isBlank() && this.domain.isBlank()
        }
}
