/*
 * Carries a shared item (an optional kind, text and list of parcelables) between Android
 * components by writing it to and reading it from a Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same order. An int flag comes before the nullable type
 * and before the list so that null survives the round trip. CREATOR is what Android calls to
 * rebuild the object.
 */
package com.dallanor.aeolos.ui.splash

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class ShareExternalVo(
    val type: ShareType? = null,
    val text: String? = null,
    val file: List<Parcelable>? = null
) : Parcelable {

    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        type = if (parcel.readInt() != 0) ShareType.valueOf(parcel.readString()!!) else null,
        text = parcel.readString(),
        file = if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            ArrayList<Parcelable?>(size).apply {
                repeat(size) {
                    add(parcel.readParcelable(ShareExternalVo::class.java.classLoader))
                }
            } as List<Parcelable>
        } else null
    )

    override fun describeContents(): Int = 0

    override fun toString(): String = "MpShareExternalVo(type=$type, text=$text, file=$file)"

    /**
     * For type=TEXT, text="hi" and file=null, the parcel holds 1, "TEXT", "hi", 0, in that order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(type.name)
        }
        out.writeString(text)

        if (file == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(file.size)
            file.forEach { out.writeParcelable(it, flags) }
        }
    }

    enum class ShareType {
        TEXT, FILE
    }

    companion object CREATOR : Parcelable.Creator<ShareExternalVo> {
        override fun createFromParcel(parcel: Parcel): ShareExternalVo = ShareExternalVo(parcel)
        override fun newArray(size: Int): Array<ShareExternalVo?> = arrayOfNulls(size)
    }
}
