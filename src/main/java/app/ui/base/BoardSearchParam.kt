/*
 * Carries a board search target between screens as a Parcelable, writing the enum type by its
 * name.
 */
package app.ui.base

import android.os.Parcel
import android.os.Parcelable
import com.dallanor.aeolos.model.v2.board.MpBoardType

data class BoardSearchParam(val rowId:Long,
val remoteId:Long,
val type: MpBoardType,
val name:String)
    :Parcelable
{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
       out.writeLong(rowId)
       out.writeLong(remoteId)
       // Read back with valueOf, which throws if the name is not an MpBoardType constant.
       out.writeString(type.name)
       out.writeString(name)
    }

    // Reads fields in the order writeToParcel wrote them; changing one order without the other
    // corrupts the object.
    companion object CREATOR : Parcelable.Creator<BoardSearchParam> {
        override fun createFromParcel(parcel: Parcel): BoardSearchParam {
            return BoardSearchParam(
                parcel.readLong(),
                parcel.readLong(),
                MpBoardType.valueOf(parcel.readString()!!),
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BoardSearchParam?> {
            return arrayOfNulls(size)
        }
    }
}
