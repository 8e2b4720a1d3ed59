/*
 * Wraps one display type as a node; its id comes from the enum's identity hashCode, so it can
 * differ between runs.
 */
package app.calendar6

class DisplayTypeNode(
    val displayType: CalendarDisplayType
) : CalendarNode() {
    override val id: Long = displayType.hashCode().toLong()
}
