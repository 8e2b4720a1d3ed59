/*
 * Collects entity groups in insertion order and writes them into a StringBuffer, with the
 * separator placed before every group, the first one included.
 */
package app.mail.packing

class PackedBuilder {
    private val entries: MutableList<EntityGroup> = mutableListOf()

    fun add(entry: EntityGroup): PackedBuilder {
        entries += entry
        return this
    }

    /**
     * Returns the backing mutable list itself, so groups added later through add show up in it.
     */
    fun entries(): List<EntityGroup> = entries

    fun first(): EntityGroup? = entries.firstOrNull()

    fun writeTo(sb: StringBuffer): StringBuffer {
        entries.forEach { entry ->
            sb.append(SET_SEPARATOR)
            entry.appendTo(sb)
        }
        return sb
    }

    companion object {
        // Written before each group of entities
        private const val SET_SEPARATOR = "\u0003"
    }
}
