package converter

import app.mail.packing.SenderLocaleCodec
import com.dallanor.aeolos.model.MpSenderLocale

/**
 * Room type converter for the sender_locale column (packed by SenderLocaleCodec).
 */
object LocaleConverter {
    @JvmStatic
    fun toLocale(value: String?): MpSenderLocale =
        value?.let { SenderLocaleCodec.unpack(it) } ?: MpSenderLocale.none

    @JvmStatic
    fun toTag(locale: MpSenderLocale?): String = SenderLocaleCodec.pack(locale) ?: ""
}
