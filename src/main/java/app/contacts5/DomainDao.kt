package app.contacts5

import entity.SettingEntity

interface DomainDao {

    fun findByDomainName(accountId: Long, domain: String, name: String): SettingEntity?

    fun insert(entity: SettingEntity): Long

    /**
     * Deletes by the same accountId, domain and name key that findByDomainName looks up; returns
     * the number deleted.
     */
    fun delete(accountId: Long, domain: String, name: String): Int

}
