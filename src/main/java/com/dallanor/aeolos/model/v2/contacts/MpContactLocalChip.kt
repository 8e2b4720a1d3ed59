/*
 * Parcelable, value-compared chip for a contact or meta group in a local list or search row; the
 * defaults give an unsaved chip with no meta type and blank text. writeToParcel and
 * Creator.createFromParcel must keep the same field order, since a parcel carries no field names.
 * equals and hashCode cover all eight constructor fields.
 */
package com.dallanor.aeolos.model.v2.contacts

import android.os.Parcel
import android.os.Parcelable

import com.dallanor.aeolos.model.v2.MpPath

class MpContactLocalChip(
    val contactRowId: Long = -1L,
    val metaType: MpContactMetaType = MpContactMetaType.NONE,
    val department: String = "",
    val folderName: String = "",
    val position: String = "",
    val photo: String = "",
    val path: MpPath = MpPath.getEmpty(),
    val memberCount: Long = 0L
) : Parcelable {

    val hasMetaType: Boolean get() = metaType != MpContactMetaType.NONE

    /**
     * The organization line of a search row: the department, or the folder name when there is none.
     */
    val organization: String get() = department.ifEmpty { folderName }

    /**
     * Only positive row ids count as saved; the default -1 and 0 both read as unsaved.
     */
    val isSaved: Boolean get() = contactRowId > 0L

    /**
     * 0 reports no special objects such as file descriptors in the flattened form.
     */
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MpContactLocalChip) return false

        if (contactRowId != other.contactRowId) return false
        if (metaType != other.metaType) return false
        if (department != other.department) return false
        if (folderName != other.folderName) return false
        if (position != other.position) return false
        if (photo != other.photo) return false
        if (path != other.path) return false

        if (memberCount != other.memberCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = contactRowId.hashCode()
        result = 31 * result + metaType.hashCode()
        result = 31 * result + department.hashCode()
        result = 31 * result + folderName.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + photo.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + memberCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "MpContactLocalChip(contactRowId=$contactRowId, metaType=$metaType, department=$department, folderName=$folderName, position=$position, photo=$photo, path=$path, memberCount=$memberCount)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(contactRowId)
        // Written by name and read back with valueOf, which throws IllegalArgumentException for a
        // name the enum does not have.
        out.writeString(metaType.name)
        out.writeString(department)
        out.writeString(folderName)
        out.writeString(position)
        out.writeString(photo)
        // The path writes itself at this point and is read back through MpPath.CREATOR at the same
        // point in the order.
        path.writeToParcel(out, flags)
        out.writeLong(memberCount)
    }

    companion object {
        private val EMPTY = MpContactLocalChip(contactRowId = -1L, metaType = MpContactMetaType.NONE)

        val empty: MpContactLocalChip get() = EMPTY

        @JvmField
        val CREATOR: Parcelable.Creator<MpContactLocalChip> = Creator()
    }

    class Creator : Parcelable.Creator<MpContactLocalChip> {
        override fun createFromParcel(parcel: Parcel): MpContactLocalChip {
            // A null string read from the parcel throws here; writeToParcel writes only the
            // non-null values of non-null properties.
            return MpContactLocalChip(
                contactRowId = parcel.readLong(),
                metaType = MpContactMetaType.valueOf(parcel.readString()!!),
                department = parcel.readString()!!,
                folderName = parcel.readString()!!,
                position = parcel.readString()!!,
                photo = parcel.readString()!!,
                path = MpPath.CREATOR.createFromParcel(parcel),
                memberCount = parcel.readLong()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<MpContactLocalChip>(size)
    }
}
