package app.contacts5

import entity.AttachmentLocator

/**
 * Per-account typed settings; only getString is nullable, while getInt and getLong always return a
 * value.
 */
interface SettingDao {

    fun insert(entity: AttachmentLocator): Long

    fun getString(accountId: Long, key: String): String?

    fun getInt(accountId: Long, key: String): Int

    fun getLong(accountId: Long, key: String): Long

    fun put(accountId: Long, key: String, value: String, type: String)

    // The same statements under the names the download code calls them by.

    /** The saved file path of the attachment, or null. */
    fun getSavePath(accountId: Long, key: String): String?

    fun count(accountId: Long, key: String): Int

    fun update(accountId: Long, key: String, path: String, filename: String)

    /** Forgets where the attachment was saved; returns the number of rows deleted. */
    fun delete(accountId: Long, key: String): Int
}
