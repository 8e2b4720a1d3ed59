package converter

import com.dallanor.aeolos.model.v2.MpRowIdPath

/**
 * Room type converter for row id paths.
 */
object IdPathConverter {
    @JvmStatic
    fun toIdPath(value: String?): MpRowIdPath = MpRowIdPath.parse(value)

    @JvmStatic
    fun fromIdPath(path: MpRowIdPath?): String = MpRowIdPath.serialize(path)
}
