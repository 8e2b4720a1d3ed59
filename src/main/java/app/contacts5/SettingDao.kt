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
}
