package converter

import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType

/**
 * Room type converter: the contact folder type is stored as MpContactFolderType.value.
 */
object ContactTypeConverter {
    @JvmStatic
    fun toContactType(value: Int?): MpContactFolderType = MpContactFolderType.fromValue(value)

    @JvmStatic
    fun fromContactType(type: MpContactFolderType?): Int = MpContactFolderType.toValue(type)
}
