package converter

import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType

/**
 * Room type converter: the contact meta group type is stored as MpContactMetaType.type.
 */
object ContactGroupTypeConverter {
    @JvmStatic
    fun toGroupType(value: Int?): MpContactMetaType = MpContactMetaType.fromType(value)

    @JvmStatic
    fun fromGroupType(type: MpContactMetaType?): Int = MpContactMetaType.typeOf(type)
}
