/*
 * Defines three folder groups, each with a fixed negative id, a label string read through a
 * Context, and an icon resource.
 */
package app.calendar6

import android.content.Context
import com.dallanor.aeolos2.R

enum class FolderType {
    ALL {
        override val id: Long = -1000

        override fun getLabel(context: Context): String = context.getString(R.string.calendar_drawer_all)

        override fun getIconRes(context: Context): Int = R.drawable.ic_calendar_drawer_unchecked
    },
    PERSONAL {
        override val id: Long = -1001

        override fun getLabel(context: Context): String = context.getString(R.string.calendar_drawer_my)

        // PERSONAL and SHARED return 0, which Android treats as no resource id, so only ALL
        // supplies a real icon.
        override fun getIconRes(context: Context): Int = 0
    },
    SHARED {
        override val id: Long = -1002

        override fun getLabel(context: Context): String = context.getString(R.string.calendar_drawer_shared)

        override fun getIconRes(context: Context): Int = 0
    };

    abstract val id: Long

    abstract fun getLabel(context: Context): String

    abstract fun getIconRes(context: Context): Int
}
