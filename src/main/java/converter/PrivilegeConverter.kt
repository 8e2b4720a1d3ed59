package converter

import com.dallanor.aeolos.data.v2.calendar.internal.DavPrivilege

/**
 * Room type converter: a calendar's DAV privilege is stored as its flags.
 */
internal object PrivilegeConverter {
    @JvmStatic
    fun toFlags(privilege: DavPrivilege?): Int = DavPrivilege.toFlags(privilege)

    @JvmStatic
    fun fromFlags(value: Int?): DavPrivilege = DavPrivilege.fromFlags(value)
}
