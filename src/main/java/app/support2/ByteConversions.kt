/*
 * Converts between Longs and eight-byte arrays, and between char arrays and arrays with two bytes
 * per char. The Long pair is little-endian (lowest byte first), while the char pair writes each
 * char high byte first. bytesToLong undoes toBytes, and bytesToChars undoes charsToBytes.
 */
package app.support2

object ByteConversions {

    fun toBytes(value: Long): ByteArray {
        // Example: 0x0102 becomes [0x02, 0x01, 0, 0, 0, 0, 0, 0]; toByte keeps only the low eight
        // bits of each shift.
        return byteArrayOf(
            value.toByte(),
            (value shr 0x08).toByte(),
            (value shr 0x10).toByte(),
            (value shr 0x18).toByte(),
            (value shr 0x20).toByte(),
            (value shr 0x28).toByte(),
            (value shr 0x30).toByte(),
            (value shr 0x38).toByte()
        )
    }

    fun bytesToLong(bytes: ByteArray): Long {
        // Needs at least eight bytes or indexing throws; lower bytes are masked with 0xFF so
        // negative bytes do not fill higher bits with ones.
        return (bytes[0x07].toLong() shl 0x38) or
                (bytes[0x06].toLong().and(0xFF) shl 0x30) or
                (bytes[0x05].toLong().and(0xFF) shl 0x28) or
                (bytes[0x04].toLong().and(0xFF) shl 0x20) or
                (bytes[0x03].toLong().and(0xFF) shl 0x18) or
                (bytes[0x02].toLong().and(0xFF) shl 0x10) or
                (bytes[0x01].toLong().and(0xFF) shl 0x08) or
                bytes[0x00].toLong().and(0xFF)
    }

    fun charsToBytes(chars: CharArray?): ByteArray? {
        // Null or empty input gives null, not an empty array.
        if (chars == null || chars.isEmpty()) return null
        val bytes = ByteArray(chars.size * 0x02)
        for (i in chars.indices) {
            val c = chars[i]
            bytes[i * 0x02] = ((c.code and 0xFF00) shr 8).toByte()
            bytes[i * 0x02 + 0x01] = (c.code and 0xFF).toByte()
        }
        return bytes
    }

    fun bytesToChars(bytes: ByteArray?): CharArray? {
        if (bytes == null || bytes.isEmpty()) return null
        // An odd trailing byte is dropped, e.g. five bytes give two chars.
        val length = bytes.size / 2
        val chars = CharArray(length)
        for (i in 0 until length) {
            val high = bytes[i * 0x02].toInt() and 0xFF
            val low = bytes[i * 0x02 + 0x01].toInt() and 0xFF
            chars[i] = ((high shl 8) + low).toChar()
        }
        return chars
    }
}
