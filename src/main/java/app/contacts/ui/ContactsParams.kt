/*
 * Carries a contacts folder, a name and a row id between screens as a Parcelable, with ALL, an
 * empty name and -888 as defaults.
 */
package app.contacts.ui

import android.os.Parcel
import android.os.Parcelable
import com.dallanor.aeolos.model.MpSystemContactFolder

data class ContactsParams(
    val folderType: MpSystemContactFolder = MpSystemContactFolder.ALL,
    val name: String = "",
    val rowId: Long = -888
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match the read order in createFromParcel; the folder is written as
     * its enum name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(folderType.name)
        writeString(name)
        writeLong(rowId)
    }

    class ContactsParamsCreator : Parcelable.Creator<ContactsParams> {
        override fun createFromParcel(parcel: Parcel): ContactsParams {
            // valueOf throws if the stored name is not a folder constant.
            return ContactsParams(
                MpSystemContactFolder.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ContactsParams?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR = ContactsParamsCreator()
    }
}
