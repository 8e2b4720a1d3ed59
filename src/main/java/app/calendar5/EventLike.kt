/*
 * Common read-only view of an event: title, owner email, colour and integer id.
 */
package app.calendar5

interface EventLike {
    val title: String
    val ownerEmail: String
    val color: Int
    val id: Int
}
