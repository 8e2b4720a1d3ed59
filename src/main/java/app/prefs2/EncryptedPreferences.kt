/*
 * Stores byte arrays, char arrays and strings in a SharedPreferences as numbered string entries
 * named "key;PART_n". Each entry is the StringBytesCodec encoding of a chunk of at most 128 bytes,
 * while a long goes under the plain key as one encoded entry. Every put stages its changes on one
 * shared, lazily created editor. Part writes stay pending until commitEdits commits them, whereas
 * putLong calls apply on that same editor and so also persists whatever was staged before it.
 * Reads collect the stored keys for a key, sort the parts by number, decode and concatenate them,
 * then convert to the requested type. A value written by putBytes, putChars or putString therefore
 * reads back as the old stored value until commitEdits runs.
 */
package app.prefs2

import android.content.SharedPreferences
import app.support2.ByteConversions
import java.nio.charset.StandardCharsets

class EncryptedPreferences(
    private val preferences: SharedPreferences
) {
    @Volatile
    private var editor: SharedPreferences.Editor? = null

    // commit(save) for storing value
    fun commitEdits() {
        // If nothing was ever written the editor is still null and this does nothing. The editor
        // is kept after commit, so later puts reuse it. The boolean result of commit is ignored.
        synchronized(this) {
            editor?.commit()
        }
    }

    // check whether an entity is contained by the key
    fun containsKey(key: String): Boolean =
        containsKeyInPrefs(preferences, key)

    // read an entity and convert as a bytes array
    fun getBytes(key: String, defaultValue: ByteArray?): ByteArray? =
        if (containsKey(key)) readBytes(key) else defaultValue

    // read an entity and convert as a char array
    fun getChars(key: String, defaultValue: CharArray?): CharArray? =
        if (containsKey(key)) readChars(key) else defaultValue

    // read an entity and convert as a long integer
    fun getLong(key: String, defaultValue: Long): Long =
        if (preferences.contains(key)) readLong(key) else defaultValue

    // read an entity and convert as a string.
    fun getString(key: String, defaultValue: String): String =
        if (containsKey(key)) readString(key, defaultValue) else defaultValue

    // write(stage) an entity as a bytes array
    fun putBytes(key: String, value: ByteArray?) {
        // Hands a copy of the caller's array onward, whereas putChars passes the caller's array
        // directly.
        writeBytes(key, value?.copyOf())
    }

    // write(stage) an entity as a char array
    fun putChars(key: String, value: CharArray?) {
        writeChars(key, value)
    }

    // write(stage) an entity as a long integer
    fun putLong(key: String, value: Long) =
        writeLong(key, value)

    // write(stage) an entity as a string.
    fun putString(key: String, value: String?) =
        writeString(key, value)

    // read a value stored in parts as a bytes array
    private fun readBytes(key: String): ByteArray? =
        mutableListOf<Byte>().let { accumulator ->
            listPartKeys(preferences, key)
                .let { keys ->
                    if (keys.isNotEmpty()) {
                        // Sorting by numeric suffix keeps PART_10 after PART_9 instead of after
                        // PART_1 as plain string order would. Entries with no string or whose
                        // decode yields null are skipped, and the remaining parts are still
                        // joined.
                        sortPartKeys(keys, key).forEach { partKey ->
                            preferences.getString(partKey, null)?.let { text ->
                                StringBytesCodec.decode(text)
                                    ?.let { bytes ->
                                        accumulator.addAll(bytes.asList())
                                    }
                            }
                        }

                        // No decoded bytes gives null rather than an empty array.
                        if (accumulator.isNotEmpty()) {
                            accumulator.toByteArray()
                        } else null
                    } else null
                }
        }

    private fun readChars(key: String): CharArray? {
        val accumulator = mutableListOf<Byte>()
        return try {
            accumulator.let { accumulator ->
                listPartKeys(preferences, key).let { keys ->
                    if (keys.isNotEmpty()) {
                        sortPartKeys(keys, key).forEach { partKey ->
                            preferences.getString(partKey, null)?.let { text ->
                                StringBytesCodec.decode(text)
                                    ?.let { bytes ->
                                        accumulator.addAll(bytes.asList())
                                    }
                            }
                        }

                        if (accumulator.isNotEmpty()) {
                            // The chars come from the concatenated bytes of all parts, so a
                            // multi-part value is converted only once it is complete.
                            ByteConversions.bytesToChars(accumulator.toByteArray())
                        } else null
                    } else null
                }
            }
        } finally {
            // Runs whether the conversion returns or throws, so the list of byte values is emptied
            // on every exit.
            accumulator.clear()
        }
    }

    // one editor is shared so that staged edits are kept until commitEdits()
    private fun obtainEditor(): SharedPreferences.Editor =
        editor ?: synchronized(this) {
            // The second null check inside the lock makes two threads racing on the first write
            // end up with the same editor.
            editor ?: preferences.edit().also { editor = it }
        }

    private fun sortPartKeys(keys: List<String>, key: String) =
        keys.sortedWith(PartKeyComparator(key))

    // read a long integer value
    private fun readLong(key: String): Long {
        var bytes: ByteArray? = null
        return try {
            // A missing entry is turned into an empty string and passed to the decoder.
            val text = preferences.getString(key, null) ?: ""
            bytes = StringBytesCodec.decode(text)
            // If decode yields null, the !! makes getLong throw NullPointerException.
            ByteConversions.bytesToLong(bytes!!)
        } finally {
            // Zeroes the decoded bytes after conversion, also when conversion throws.
            bytes?.fill(0)
        }
    }

    // read a string value
    private fun readString(key: String, defaultValue: String): String {
        val accumulator = mutableListOf<Byte>()
        return try {
            accumulator.let { accumulator ->
                listPartKeys(preferences, key).let { keys ->
                    if (keys.isNotEmpty()) {
                        sortPartKeys(keys, key).forEach { partKey ->
                            preferences.getString(partKey, null)?.let { text ->
                                StringBytesCodec.decode(text)
                                    ?.let { bytes ->
                                        accumulator.addAll(bytes.asList())
                                    }
                            }
                        }

                        // An empty result falls back to defaultValue, matching the case where no
                        // keys match.
                        if (accumulator.isNotEmpty()) {
                            val bytes = accumulator.toByteArray()
                            // Decoded as UTF-8 to mirror writeString, so strings round-trip only
                            // because both sides use the same charset.
                            String(bytes, StandardCharsets.UTF_8)
                        } else defaultValue
                    } else defaultValue
                }
            }
        } finally {
            accumulator.clear()
        }
    }

    // split into chunks of at most 128 bytes
    private fun splitIntoChunks(src: ByteArray): List<ByteArray> {
        val chunkSize = 128
        val accumulator = mutableListOf<ByteArray>()
        val maxIndex = src.size - 1
        var startIndex = 0
        // stepIndex is the start of the last chunk. For 300 bytes, maxIndex is 299, the range
        // yields 0, 128 and 256, so stepIndex is 256 and the chunks are 128, 128 and 44 bytes
        // long. For 128 bytes the range is just 0, giving one chunk. For an empty array the range
        // is empty, stepIndex falls back to -1 and no chunk is produced, so an empty value writes
        // no parts at all.
        val stepIndex = (0..maxIndex step chunkSize).lastOrNull() ?: maxIndex
        while (startIndex <= stepIndex) {
            val endIndex = startIndex + chunkSize
            // The end index is capped at src.size so the final chunk can be shorter than 128
            // bytes.
            src.copyOfRange(
                fromIndex = startIndex,
                toIndex = if (endIndex > src.size) src.size
                else endIndex
            ).let { bytes ->
                accumulator.add(bytes)
            }
            startIndex = endIndex
        }

        return accumulator
    }

    // write(stage) a bytes array in parts
    private fun writeBytes(key: String, value: ByteArray?) {
        // Every existing entry for the key, plain or part, is removed first, so a shorter value
        // leaves no stale parts; replacing three parts with one keeps only PART_0. With a null
        // value the call only deletes.
        obtainEditor().let { prefsEditor ->
            listPartKeys(preferences, key).forEach { key ->
                prefsEditor.remove(key)
            }

            value?.let { bytes ->
                splitIntoChunks(bytes).forEachIndexed { index, chunk ->
                    StringBytesCodec.encode(chunk)?.let { text ->
                        val partKey = PartKeyComparator.toPartKey(key, index)
                        // A chunk whose encoding is null writes nothing, which leaves a gap in the
                        // numbering that the sort on read tolerates.
                        prefsEditor.putString(partKey, text)
                    }
                }
            }
        }
    }

    private fun writeChars(key: String, value: CharArray?) {
        obtainEditor().let { prefsEditor ->
            listPartKeys(preferences, key).forEach { key ->
                prefsEditor.remove(key)
            }

            // If charsToBytes returns null, only the removals above are staged.
            value?.let { chars ->
                ByteConversions.charsToBytes(chars)?.let { bytes ->
                    splitIntoChunks(bytes).forEachIndexed { index, chunk ->
                        StringBytesCodec.encode(chunk)?.let { text ->
                            val partKey = PartKeyComparator.toPartKey(key, index)
                            prefsEditor.putString(partKey, text)
                        }
                    }
                }
            }
        }
    }

    // write a long integer value
    private fun writeLong(key: String, value: Long) {
        // Unlike the other writes, this one removes no existing entries and persists at once
        // through apply. That apply also flushes any part writes staged earlier on the shared
        // editor.
        obtainEditor().apply {
            val text = value.let { number ->
                ByteConversions.toBytes(number)
            }.let { bytes ->
                StringBytesCodec.encode(bytes)
            }
            putString(key, text)
        }.apply()
    }

    // write a string value
    private fun writeString(key: String, value: String?) {
        obtainEditor().let { prefsEditor ->
            listPartKeys(preferences, key).forEach { key ->
                prefsEditor.remove(key)
            }

            // Chunk boundaries can fall inside a multi-byte UTF-8 character. Reads concatenate all
            // parts before decoding, so the character is restored.
            value?.let { string ->
                string.toByteArray(StandardCharsets.UTF_8).let { bytes ->
                    splitIntoChunks(bytes).forEachIndexed { index, chunk ->
                        StringBytesCodec.encode(chunk)?.let { text ->
                            val partKey = PartKeyComparator.toPartKey(key, index)
                            prefsEditor.putString(partKey, text)
                        }
                    }
                }
            }
        }
    }

    /**
     * Orders keys of the form "key;PART_n" by their number n.
     */
    private class PartKeyComparator(key: String) : Comparator<String> {
        companion object {
            fun toPartPrefix(key: String) =
                "$key;PART_"

            fun toPartKey(key: String, partNumber: Int) =
                "$key;PART_$partNumber"
        }

        private val keyPrefix: String =
            toPartPrefix(key)

        override fun compare(key1: String, key2: String): Int {
            // Both keys must be the prefix followed by a decimal number; otherwise substring or
            // toInt throws.
            val partNumber1 = key1.substring(keyPrefix.length)
                .toInt()
            val partNumber2 = key2.substring(keyPrefix.length)
                .toInt()
            // Subtraction is used as the comparison result; part indices are small non-negative
            // numbers, so it does not overflow.
            return partNumber1 - partNumber2
        }
    }

    // check whether an entity is contained by the key
    private fun containsKeyInPrefs(
        preferences: SharedPreferences,
        key: String
    ): Boolean {
        val partPrefix = PartKeyComparator.toPartPrefix(key)
        // Scans the whole key set on each call, so the cost grows with the size of the store.
        val keys = preferences.all.keys
        // Matches the plain key or any key starting with the part prefix, so a key holding only a
        // long also counts as present.
        return keys.any { storedKey ->
            storedKey == key || storedKey.startsWith(partPrefix)
        }
    }

    // enumerate the keys of part records consisting of various preferences
    private fun listPartKeys(
        preferences: SharedPreferences,
        key: String
    ): List<String> {
        // The prefix ends in ";PART_", so key "a" does not match parts of key "ab".
        val partPrefix = PartKeyComparator.toPartPrefix(key)
        return preferences.all.keys.let { keys ->
            mutableListOf<String>().also { accumulator ->
                keys.forEach { storedKey ->
                    accumulator.add(storedKey)
                }
            }
        }.let { keys ->
            keys.mapNotNull { storedKey ->
                when {
                    // The plain key is kept too, so the writes above also remove a long stored
                    // under the same key.
                    storedKey == key || storedKey.startsWith(partPrefix) -> storedKey
                    else -> null
                }
            }
        }
    }
}
