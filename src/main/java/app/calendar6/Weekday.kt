/*
 * Defines three weekdays, each with a short code and an integer value, that pass through a Parcel
 * by their enum name. Lookups by name or by code fall back to SUNDAY for input they do not
 * recognize. Unparceling uses valueOf instead, so an unknown or null name throws.
 */
package app.calendar6

import android.os.Parcel
import android.os.Parcelable

enum class Weekday(val day: String, val value: Int) : Parcelable {
    SUNDAY("SUN", 0),
    MONDAY("MON", 1),
    SATURDAY("SAT", -1);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the constant's name is written, and WeekdayCreator reads it back with valueOf.
        out.writeString(name)
    }

    companion object WeekdayParser {
        @JvmField
        val CREATOR: Parcelable.Creator<Weekday> = WeekdayCreator()

        fun fromName(day: String): Weekday {
            return when (day) {
                SUNDAY.name -> SUNDAY
                MONDAY.name -> MONDAY
                SATURDAY.name -> SATURDAY
                else -> SUNDAY
            }
        }

        fun fromCode(day: String): Weekday {
            return when (day) {
                SUNDAY.day -> SUNDAY
                MONDAY.day -> MONDAY
                SATURDAY.day -> SATURDAY
                else -> SUNDAY
            }
        }
    }

    class WeekdayCreator : Parcelable.Creator<Weekday> {
        override fun createFromParcel(parcel: Parcel): Weekday {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Weekday?> {
            return arrayOfNulls(size)
        }
    }
}
