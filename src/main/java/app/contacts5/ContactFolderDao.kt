package app.contacts5

import entity.PublicGroupEntity

interface ContactFolderDao {

    fun countByFlags(accountId: Long, pathFlags: Int): Int

    fun countByAccount(accountId: Long): Int

    fun findById(rowId: Long): PublicGroupEntity?

    fun findByAccount(accountId: Long): List<PublicGroupEntity>

    /**
     * findDefault and findSpecial each return at most one folder per account, or null.
     */
    fun findDefault(accountId: Long): PublicGroupEntity?

    fun findSpecial(accountId: Long): PublicGroupEntity?

    fun findByRemoteGroup(accountId: Long, remoteGroupId: Long): PublicGroupEntity?

    fun renameReserved(reservedName: String, newName: String): Int

    fun insert(entity: PublicGroupEntity): Long

    fun update(entity: PublicGroupEntity): Int

    /**
     * Returns only ids, scoped to one account and matched by pathTerm.
     */
    fun findIdsByPath(accountId: Long, pathTerm: String): List<Long>

}
