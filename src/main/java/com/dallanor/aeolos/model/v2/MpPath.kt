/*
 * Holds a path as an ordered list of readable labels and turns it into display text, either as the
 * full arrow-joined path or as a shortened parent prefix. It converts to and from a packed string
 * through StringListCodec, and as a Parcelable it writes only the label list, which Creator reads
 * back. Equality and hash follow the list contents, so two paths with the same labels in the same
 * order are equal.
 */
package com.dallanor.aeolos.model.v2

import android.os.Parcel
import android.os.Parcelable
import app.mail.packing.StringListCodec

class MpPath(
    val readablePath: List<String>
) : Parcelable {





    companion object {
        private const val ARROW_SYMBOL = " ▸ "
        @JvmField
        val CREATOR: Parcelable.Creator<MpPath> = Creator()
        private val EMPTY = MpPath(emptyList())

        /**
         * toPathString gives an empty string for a null path or when pack returns null.
         */
        fun parse(str: String?): MpPath {
            val path = StringListCodec.unpack(str)
            return MpPath(path)
        }

        fun getEmpty(): MpPath {
            return EMPTY
        }

        fun toPathString(path: MpPath?): String {
            return if (path != null) {
                StringListCodec.pack(path.readablePath) ?: ""
            } else {
                ""
            }

        }
    }



    /**
     * For example, ["Inbox", "Work"] gives "Inbox ▸ Work".
     */
    fun joinReadable() = readablePath.joinToString(ARROW_SYMBOL)


    /**
     * Shows at most the two labels before the last one. For [a,b,c,d,e], e is dropped and c and d
     * are kept, giving "../c/d/". [a,b] gives "a/", and a single label or an empty path gives an
     * empty string.
     */
    fun getParentLabel(): String {
        if (readablePath.isEmpty()) return ""
        val list = readablePath.subList(0, readablePath.size - 1)
        val last = list.size
        return when (last) {
            0 -> {
                ""
            }
            in 1..2 -> {
                val joinToString = list.joinToString(separator = "/", postfix = "/")
                joinToString
            }
            else -> {
                val sub = list.subList(last - 2, last)
                val joinToString = sub.joinToString(separator = "/", prefix = "../", postfix = "/")
                joinToString
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun isEmpty(): Boolean {
        return readablePath.isEmpty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MpPath) return false

        if (readablePath != other.readablePath) return false

        return true
    }

    fun isSingleLevel() = readablePath.size == 1

    override fun hashCode(): Int {
        return readablePath.hashCode()
    }

    override fun toString(): String {
        return "MpPath(readablePath=$readablePath)"
    }

    /**
     * Writing only the labels is enough for createFromParcel to rebuild an equal path.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(readablePath)
    }

    class Creator : Parcelable.Creator<MpPath> {
        override fun createFromParcel(parcel: Parcel): MpPath {
            return MpPath(parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<MpPath?> {
            return arrayOfNulls(size)
        }
    }

}
