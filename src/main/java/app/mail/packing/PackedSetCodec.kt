/*
 * Turns a PackedBuilder into one string and parses such a string back into a new builder of entity
 * groups. Encoding a null builder gives an empty string.
 */
package app.mail.packing

object PackedSetCodec {
    fun encode(set: PackedBuilder?): String = StringBuffer()
        .apply { set?.writeTo(this) }
        .toString()

    // Groups are separated by U+0003, entities by U+0002, key and value by U+0001
    fun decode(packed: String?): PackedBuilder = PackedBuilder().apply {
        when {
            packed.isNullOrEmpty() -> {}
            else -> {
                packed.split(Regex("\u0003")).forEach { eg ->
                    val entityGroup = EntityGroup()
                    eg.split(Regex("\u0002")).forEach { e ->
                        val splits = e.split(Regex("\u0001"))
                        when {
                            // A piece that does not split into exactly two parts is skipped, such
                            // as the empty piece before the first U+0002 or a value that contains
                            // U+0001.
                            splits.size == 2 -> {
                                val (k, v) = splits
                                entityGroup.addEntity(PackedEntity(k, v))
                            }
                            else -> {}
                        }
                    }
                    when {
                        // Groups that ended up with no valid entry are not added.
                        entityGroup.first != null -> this.add(entityGroup)
                        else -> {}
                    }
                }
            }
        }
    }
}
