/*
 * Carries an email search target between screens as a Parcelable; the defaults let callers fill in
 * only the fields they know.
 */
package app.ui.base

import android.os.Parcel
import android.os.Parcelable

data class EmailSearchParam(val rowId:Long=-1,
val remoteId:Long=-1,
val name:String="",
val mailId:Long=-1)
    :Parcelable
{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
       out.writeLong(rowId)
       out.writeLong(remoteId)
       out.writeString(name)
       out.writeLong(mailId)
    }

    companion object CREATOR : Parcelable.Creator<EmailSearchParam> {
        /**
         * Reads in the same order as writeToParcel; a null name string makes the !! throw.
         */
        override fun createFromParcel(parcel: Parcel): EmailSearchParam {
            return EmailSearchParam(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong())
        }

        override fun newArray(size: Int): Array<EmailSearchParam?> {
            return arrayOfNulls(size)
        }
    }
}
