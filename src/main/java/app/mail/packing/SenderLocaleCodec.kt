/*
 * Packs a sender locale into one entity group holding the locale name and IP, and reads it back
 * only when that first group has exactly two entities.
 */
package app.mail.packing

import com.dallanor.aeolos.model.MpSenderLocale

object SenderLocaleCodec {

    fun pack(senderLocale: MpSenderLocale?): String? {
        // Null input gives null instead of an encoded empty builder, unlike the list codecs.
        if (senderLocale == null) return null
        val builder = PackedBuilder()
        val group = EntityGroup()
            .addEntity(PackedEntity("L_", senderLocale.localeName ?: ""))
            .addEntity(PackedEntity("I_", senderLocale.ip ?: ""))
        builder.add(group)
        return PackedSetCodec.encode(builder)
    }

    fun unpack(text: String): MpSenderLocale? {
        val g = PackedSetCodec.decode(text).first() ?: return null
        if (g.entities.size != 2) return null

        val sl = MpSenderLocale()
        g.entities.forEach { e ->
            when (e.key) {
                "L_" -> sl.localeName = e.value
                "I_" -> sl.ip = e.value
            }
        }
        return sl
    }
}
