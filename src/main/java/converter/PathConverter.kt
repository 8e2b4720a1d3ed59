package converter

import com.dallanor.aeolos.model.v2.MpPath

/**
 * Room type converter for readable folder paths.
 */
object PathConverter {
    @JvmStatic
    fun toPath(value: String?): MpPath = MpPath.parse(value)

    @JvmStatic
    fun fromPath(path: MpPath?): String = MpPath.toPathString(path)
}
