/*
 * Lists the four calendar views, each giving a label and an icon resource through a Context, and
 * lets a view pass through a Parcel by its constant name. writeToParcel and CREATOR must stay in
 * step, since one writes only the name and the other reads it back with valueOf.
 */
package app.calendar6

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.dallanor.aeolos2.R

enum class CalendarDisplayType : Parcelable {
    MONTHLY {
        override fun getLabel(context: Context): String = context.getString(R.string.calendar_drawer_monthly)

        override fun getIconRes(context: Context): Int  = R.drawable.ic_calendar_drawer_monthly
    },
    WEEKLY {
        override fun getLabel(context: Context): String = context.getString(R.string.calendar_drawer_weekly)

        override fun getIconRes(context: Context): Int = R.drawable.ic_calendar_drawer_weekly
    },
    DAILY {
        override fun getLabel(context: Context): String = context.getString(R.string.calendar_drawer_daily)

        override fun getIconRes(context: Context): Int = R.drawable.ic_calendar_drawer_daily
    },
    AGENDA {
        override fun getLabel(context: Context): String = context.getString(R.string.calendar_drawer_agenda)

        override fun getIconRes(context: Context): Int = R.drawable.ic_calendar_drawer_agenda
    };

    abstract fun getLabel(context: Context): String

    abstract fun getIconRes(context: Context): Int

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CalendarDisplayType> = object : Parcelable.Creator<CalendarDisplayType> {
            // valueOf throws for a name outside the four constants, and !! throws on a null
            // string; unlike fromName, there is no fallback here.
            override fun createFromParcel(parcel: Parcel) = CalendarDisplayType.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<CalendarDisplayType>(size)
        }

        /**
         * falls back to MONTHLY for unknown names
         */
        fun fromName(name: String): CalendarDisplayType = when(name) {
            // Matching is exact and case-sensitive, so a lowercase "weekly" or any unknown text
            // falls through to MONTHLY.
            WEEKLY.name -> WEEKLY
            DAILY.name -> DAILY
            AGENDA.name -> AGENDA
            else -> MONTHLY
        }
    }
}
