package converter

import com.dallanor.aeolos.model.MpImportance

/**
 * Room type converter: importance is stored as MpImportance.value.
 */
object ImportanceConverter {
    @JvmStatic
    fun toImportance(value: Int?): MpImportance = MpImportance.fromValue(value)

    @JvmStatic
    fun toValue(importance: MpImportance?): Int = (importance ?: MpImportance.NORMAL).value
}
