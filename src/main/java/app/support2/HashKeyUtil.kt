/*
 * Produces uppercase MD5 hex digests of UTF-8 text and random AES key bytes.
 */
package app.support2

import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.KeyGenerator

object HashKeyUtil {

    fun md5Hex(str: String): String? {
        try {
            val md5 = MessageDigest.getInstance("MD5")
            val bytes = md5.digest(str.toByteArray(Charset.forName("UTF-8")))
            val stringBuffer = StringBuffer()
            for (b in bytes) {
                // %02X writes two digits per byte, so the 16-byte digest becomes 32 characters.
                stringBuffer.append(String.format("%02X", *arrayOf(b)))
            }
            return stringBuffer.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun generateAesKey(length: Int): ByteArray {
        val keyGenerator = KeyGenerator.getInstance("AES")
        // length is in bits: 128 yields 16 key bytes.
        keyGenerator.init(length, SecureRandom())
        return keyGenerator.generateKey().encoded
    }
}
