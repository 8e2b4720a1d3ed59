/*
 * Maps iCalendar CLASS values onto an enum with integer pvValue codes.
 */
package app.calendar5

import net.fortuna.ical4j.model.property.Clazz

enum class Visibility(val pvValue: Int) {
    PUBLIC(3),
    PRIVATE(2),
    CONFIDENTIAL(1);

    companion object {
        fun fromClazz(iCalClazz: Clazz?): Visibility {
            // Null, or any other class value, falls back to PUBLIC (pvValue 3).
            return when (iCalClazz) {
                Clazz.PUBLIC -> PUBLIC
                Clazz.PRIVATE -> PRIVATE
                Clazz.CONFIDENTIAL -> CONFIDENTIAL
                else -> PUBLIC
            }
        }
    }
}
