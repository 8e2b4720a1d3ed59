/*
 * Carries the row ids of the chosen contact folders plus one primary name, and passes them between
 * components as a Parcelable. writeToParcel writes the id count, then each id, then the name, and
 * CREATOR reads them back in exactly that order.
 */
package contacts.folder

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.dallanor.aeolos2.R

data class SelectedFolderData(
    val rowIds: List<Long> = emptyList(),
    val primaryName: String = "",
) : Parcelable {

    fun displayName(context: Context) =
            if (rowIds.size > 1) {
                // For ids [3, 7, 9] and name "Work", the format string gets "Work" and 2, the
                // number of folders beyond the primary one.
                String.format(context.getString(R.string.contacts_regist_select_folder_count), primaryName, rowIds.size - 1)
            } else {
                primaryName
            }

    /**
     * A name made only of whitespace counts as absent.
     */
    fun hasPrimaryName() = !primaryName.isBlank()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        with(out) {
            writeInt(rowIds.size)
            rowIds.forEach {
                writeLong(it)
            }
            writeString(primaryName)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectedFolderData> {
            override fun createFromParcel(parcel: Parcel): SelectedFolderData {
                val rowIds = mutableListOf<Long>().apply {
                    repeat(parcel.readInt()) { add(parcel.readLong()) }
                }
                val primaryName = parcel.readString()!!
                return SelectedFolderData(rowIds, primaryName)
            }

            override fun newArray(size: Int): Array<SelectedFolderData?> = arrayOfNulls(size)
        }
    }
}
