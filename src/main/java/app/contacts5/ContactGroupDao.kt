package app.contacts5

import entity.ContactDirtySyncEntity

/**
 * Keyed by contact row id, the same id that findById and deleteByIds take.
 */
interface ContactGroupDao {

    fun findById(contactRowId: Long): ContactDirtySyncEntity?

    fun findByFlag(accountId: Long, flag: Int): List<ContactDirtySyncEntity>

    /** Deletes the account's pending rows of one contact type; returns the number deleted. */
    fun deleteByType(accountId: Long, type: Int): Int

    fun insert(entity: ContactDirtySyncEntity): Long

    fun update(entity: ContactDirtySyncEntity): Int

    fun deleteByIds(contactRowIdList: LongArray): Int

}
