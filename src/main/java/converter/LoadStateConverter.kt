package converter

import com.dallanor.aeolos.model.MpMessageLoadState

/**
 * Room type converter: the body load state is stored as MpMessageLoadState.value; an unknown value
 * reads as NotYet.
 */
object LoadStateConverter {
    @JvmStatic
    fun toLoadState(value: Int?): MpMessageLoadState =
        MpMessageLoadState.values().firstOrNull { it.value == value } ?: MpMessageLoadState.NotYet

    @JvmStatic
    fun toInt(state: MpMessageLoadState?): Int = (state ?: MpMessageLoadState.NotYet).value
}
