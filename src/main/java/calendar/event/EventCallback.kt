/*
 * Callback interface with one hook for a saved event and one for closing.
 */
package calendar.event

interface EventCallback {
    fun onSaved()

    fun onClosed()
}
