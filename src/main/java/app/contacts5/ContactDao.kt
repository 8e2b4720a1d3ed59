/*
 * Declares queries and writes over contact rows, most keyed by an account id plus an integer type.
 * Results are either full ContactEntity rows or lighter snippet, record and pair projections.
 * Paged queries return Paging DataSource factories, while the limitSize variants return lists of
 * bounded size. insertContacts is a default method that forwards to insertAll, so an
 * implementation supplies only insertAll.
 */
package app.contacts5

import androidx.paging.DataSource
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import entity.ContactEntity
import entity.ContactFolderState
import entity.ContactRecord
import entity.EmptyContactSnippet
import entity.MutableContactSnippet
import entity.NameAddressPair
import entity.ContactSnippetDraft
import entity.PhoneNumbers

interface ContactDao {

    /**
     * Yields the EmptyContactSnippet projection, while findContactRow gives the full ContactEntity
     * for the same row id.
     */
    fun findById(contactRowId: Long): EmptyContactSnippet?

    fun findContactRow(contactRowId: Long): ContactEntity?

    fun findByEmail(accountId: Long, type: Int, emailAddress: String): ContactRecord?

    fun findByContactId(accountId: Long, type: Int, contactId: Long): ContactRecord?

    fun findByType(type: Int, emailAddress: String): ContactEntity?

    fun loadIdByItemId(itemId: Long, type: Int = MpContactFolderType.META_GROUP.value): Long?

    fun findIdByPosition(accountId: Long, type: Int, position: String): Long

    /**
     * findIdByPosition and findIdByJobTitle declare a non-null Long, unlike the Long? of
     * loadIdByItemId.
     */
    fun findIdByJobTitle(accountId: Long, type: Int, jobTitle: String): Long

    fun insert(item: ContactEntity): Long

    fun insertAll(items: List<ContactEntity>): List<Long>

    /**
     * Default method: overriding it changes only this entry point, not insertAll.
     */
    fun insertContacts(items: List<ContactEntity>): List<Long> = insertAll(items)

    fun update(item: ContactEntity): Int

    fun deleteById(id: Long)

    fun deleteByTypeEmail(accountId: Long, type: Int, email: String)

    fun deleteByIds(ids: LongArray)

    /** Deletes the account's contacts whose type is in typeValueList; returns the number deleted. */
    fun deleteByTypes(accountId: Long, typeValueList: IntArray): Int

    fun findContactsByPosition(accountId: Long, type: Int, position: String, limitSize: Int): List<EmptyContactSnippet>

    fun findInFolder(folderId: Long, limitSize: Int): List<EmptyContactSnippet>

    fun findByJobTitle(accountId: Long, type: Int, jobTitle: String, limitSize: Int): List<EmptyContactSnippet>

    /**
     * The query receives two search strings, term and keyword, along with the domain and the
     * account's own email.
     */
    fun searchByDomain(
        accountId: Long,
        accountEmail: String,
        typeValue: Int,
        term: String,
        keyword: String,
        domain: String
    ): DataSource.Factory<Int, EmptyContactSnippet>

    /**
     * searchFavorites pages MutableContactSnippet, while pageFavorites pages EmptyContactSnippet
     * for the same account, flag and type list.
     */
    fun searchFavorites(
        accountId: Long,
        favoriteFlag: Int,
        typeValueList: IntArray,
        term: String,
        keyword: String
    ): DataSource.Factory<Int, MutableContactSnippet>

    fun pageFavorites(accountId: Long, favoriteFlag: Int, typeValueList: IntArray): DataSource.Factory<Int, EmptyContactSnippet>

    /**
     * These MutableList results, through findMetaByTypes, declare nullable elements, so callers
     * must handle null entries.
     */
    fun findNamesByFolder(accountId: Long, type: Int): MutableList<String?>

    fun findNamesByType(accountId: Long, type: Int): MutableList<String?>

    fun findItemsByType(accountId: Long, type: Int, size: Int): MutableList<ContactRecord?>

    fun findAllMeta(types: IntArray, size: Int): MutableList<NameAddressPair?>

    fun findMetaByTypes(types: IntArray, size: Int): MutableList<NameAddressPair?>

    fun findMetaByEmail(type: Int, emailAddress: String): NameAddressPair?

    fun findMetaByReference(accountId: Long, metaType: Int, itemId: Long): EmptyContactSnippet?

    fun searchContacts(accountId: Long, typeValueList: IntArray, term: String, limitSize: Int): MutableList<ContactSnippetDraft?>

    /** Deletes the account's contacts whose meta_type is in typeValueList; returns the number deleted. */
    fun deleteByMetaTypes(accountId: Long, typeValueList: IntArray): Int

    fun pageContacts(accountId: Long, favoriteFlag: Int, typeValueList: IntArray): DataSource.Factory<Int, EmptyContactSnippet>

    fun findContactsPage(accountId: Long, typeValueList: IntArray, term: String, limitSize: Int): MutableList<ContactEntity?>

    fun findByRowIds(contactRowIdList: LongArray?): MutableList<PhoneNumbers?>

    /**
     * renameFolder and renameReserved share the same (reservedName, newName) parameters and Int
     * result.
     */
    fun renameFolder(reservedName: String, newName: String): Int

    /**
     * Returns Long, while the delete methods here return Int counts.
     */
    fun countInFolder(folderId: Long): Long

    fun findFolderByEmail(accountId: Long, type: Int, emailAddress: String): ContactFolderState?

    fun renameReserved(reservedName: String, newName: String): Int

}
