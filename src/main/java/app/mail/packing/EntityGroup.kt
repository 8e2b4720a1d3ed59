/*
 * Holds the ordered entries of one packed group and writes them out through PackedEntity.appendTo,
 * with each entry prefixed by U+0002.
 */
package app.mail.packing

class EntityGroup {
    val entities = mutableListOf<PackedEntity>()
    val first: PackedEntity?
        get() = entities.firstOrNull()

    fun addEntity(entity: PackedEntity): EntityGroup = apply {
        entities.add(entity)
    }

    /**
     * The output begins with a separator, so the first piece decode gets after splitting on U+0002
     * is empty and is dropped because it has no key/value pair.
     */
    fun appendTo(sb: StringBuffer): StringBuffer = sb.apply {
        entities.forEach { entity ->
            append("\u0002")
            entity.appendTo(this)
        }
    }

    companion object
}
