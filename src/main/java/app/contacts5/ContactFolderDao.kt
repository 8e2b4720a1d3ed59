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

    // countByFlags sets path_flags on every group of the account and countByAccount deletes the
    // account's groups; the contact sync code calls them by these names.

    fun resetPath(accountId: Long, pathFlags: Int): Int = countByFlags(accountId, pathFlags)

    fun deletePublicGroups(accountId: Long): Int = countByAccount(accountId)

}
