/*
 * Joins strings with a single separator character and splits them back, and packs null or empty
 * input to null.
 */
package app.mail.packing

object StringListCodec {
    fun pack(items: List<String>?): String? {
        if (items.isNullOrEmpty()) return null
        val sb = StringBuffer()
        items.forEachIndexed { index, item ->
            if (index > 0) sb.append('\u0001')
            sb.append(item)
        }
        return sb.toString()
    }

    fun unpack(text: String?): List<String> {
        if (text.isNullOrEmpty()) return emptyList()
        // A list holding one empty string packs to an empty string, which unpacks as an empty
        // list.
        return text.split('\u0001')
    }

}
