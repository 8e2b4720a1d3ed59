/*
 * Bundles a time in milliseconds with an initialisation callback and a destruction callback that
 * takes a Long.
 */
package app.calendar.monthly

class MonthCallbacks(
        val timeInMillis: Long,
        val initializedCallback: () -> Unit,
        val destroyedCallBack: (Long) -> Unit,
)
