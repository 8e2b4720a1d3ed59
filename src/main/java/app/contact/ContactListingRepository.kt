/*
 * Builds paged lists of contact snippets for the contact screens from database queries. Public
 * loaders turn a folder, a type group, a meta type or a company search into an array of folder
 * type values, then either pick one of three contact queries through createSnippetSource or call a
 * DAO search directly. Every source is wrapped by LivePagedListBuilder with a page size of 2048.
 * The companion's folder id arrays are built once from the first type value of each system folder
 * and shared by every instance.
 */
package app.contact

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.paging.LivePagedListBuilder
import app.log.LogWriter
import app.mail.ui.EmailTextUtils
import app.task.requireNonNull
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import com.dallanor.aeolos.model.v2.contacts.MpContactTypeGroup
import entity.ContactMetaGroupImpl
import entity.EmptyContactSnippet

class ContactListingRepository(private val database: MpDatabase) {
  /**
   * Turns a keyword into a LIKE pattern wrapped in "%" on both sides; a null or blank keyword
   * skips the builder and gives an empty pattern.
   */
  private fun keywordLikePattern(keyword: String?): String =
    if (keyword.isNullOrBlank()) "" else LikePatternBuilder.buildLikePattern(keyword.requireNonNull(), "%", "%")

  /**
   * Picks the query by keyword first and type mixing second. A non-blank keyword always uses the
   * search query, which ignores isTypeMixed and gets both the LIKE pattern and the raw keyword.
   * The favorite flag is passed to the DAO as 1 or 0.
   */
  private fun createSnippetSource(
    accountId: Long,
    typeList: IntArray,
    keyword: String?,
    isFavoriteOnly: Boolean,
    isTypeMixed: Boolean,
  ): LiveData<PagedList<MpContactSnippet>> {
    return when {
      keyword.isNullOrBlank() -> {
        if (isTypeMixed) {
          LogWriter.verbose(Companion.TAG, accountId, "query func: getTypeMixedSnippetDataSourceFactory")
          database.contactDao.pageFavorites(accountId, if (isFavoriteOnly) 1 else 0, typeList)
        } else {
          LogWriter.verbose(Companion.TAG, accountId, "query func: getSnippetDataSourceFactory")
          database.contactDao.pageContacts(accountId, if (isFavoriteOnly) 1 else 0, typeList)
        }
      }
      else -> {
        LogWriter.verbose(Companion.TAG, accountId, "query func: getSearchSnippetDataSourceFactory")
        database.contactDao.searchFavorites(
          accountId,
          if (isFavoriteOnly) 1 else 0,
          typeList,
          keywordLikePattern(keyword),
          keyword
        )
      }
    }.let { LivePagedListBuilder(it, 2048).build() as LiveData<PagedList<MpContactSnippet>> }
  }

  /**
   * APP_FAVORITE and APP_CONTACTS map to the same folder ids, so favorites are told apart only by
   * the isFavoriteOnly flag that loadContactSnippets sets. EMPTY gives an empty type array.
   */
  private fun foldersForGroup(group: MpContactTypeGroup): IntArray =
    when (group) {
      MpContactTypeGroup.APP_FAVORITE -> appContactFolderIds
      MpContactTypeGroup.APP_RECENT -> MpSystemContactFolder.RECENT.typeList
      MpContactTypeGroup.APP_CONTACTS -> appContactFolderIds
      MpContactTypeGroup.APP_CONTACTS_NO_ORGANIZATION -> noOrgFolderIds
      MpContactTypeGroup.EXTERNAL -> MpSystemContactFolder.EXTERNAL.typeList
      MpContactTypeGroup.ALL -> MpSystemContactFolder.allTabGroupTypes
      MpContactTypeGroup.ALL_NO_ORGANIZATION -> MpSystemContactFolder.allTabGroupNoOrgTypes
      MpContactTypeGroup.EMPTY -> intArrayOf()
    }

  fun loadMetaGroups(accountId: Long, metaTypes: MpContactMetaType): LiveData<PagedList<MpContactSnippet>> {
    LogWriter.debug(Companion.TAG, accountId, "loadContactMetaGroups: $metaTypes")
    // PUBLIC_GROUP reads every meta group type; any other meta type limits the page to its own
    // type value.
    // The DAO pages ContactMetaGroupImpl rows; each is shown as the snippet of its meta group.
    return when (metaTypes == MpContactMetaType.PUBLIC_GROUP) {
      true ->
        database.contactMetaDao.pageByTypeAll(accountId, metaTypes.type)

      false ->
        database.contactMetaDao.pageByType(accountId, metaTypes.type)
    }!!.map { it!!.toSnippet() }.let { LivePagedListBuilder(it, 2048).build() }
  }

  /**
   * The meta group as a snippet: id is the group's row id (the item id of its meta contact), and
   * rowId carries the member count, as the list rows and chips read it.
   */
  private fun ContactMetaGroupImpl.toSnippet(): MpContactSnippet = EmptyContactSnippet().also {
    it.id = id
    it.name = displayName
    it.rowId = memberCount
    it.path = path
    it.metaType = type
    it.folderType = MpContactFolderType.META_GROUP
  }

  fun searchCompanyContacts(
    accountId: Long,
    accountEmail: String,
    keyword: String
  ): LiveData<PagedList<MpContactSnippet>> {
    val typeList = MpContactFolderType.COMPANY.value
    // The keyword is not checked for blank here, so a blank keyword reaches the DAO with an empty
    // pattern.
    val pattern = keywordLikePattern(keyword)
    // The company search gets both the raw account email and its domain part.
    val emailKeyword = EmailTextUtils.getDomainPart(accountEmail)

    return database.contactDao.searchByDomain(
      accountId,
      accountEmail,
      typeList,
      pattern,
      keyword,
      emailKeyword
    ).let { LivePagedListBuilder(it, 2048).build() as LiveData<PagedList<MpContactSnippet>> }
  }

  fun loadAllContacts(
    accountId: Long,
    folder: MpSystemContactFolder,
    keyword: String?,
    isOrgUsed: Boolean,
  ): LiveData<PagedList<MpContactSnippet>> {
    LogWriter.debug(Companion.TAG, accountId, "loadAllContacts: $folder")
    // Only the ALL folder counts as virtual, and that alone selects the type-mixed query in
    // createSnippetSource.
    val isVirtualFolder = MpSystemContactFolder.ALL == folder

    // Without organization use, ALL drops the COMPANY and PUBLIC_GROUP type values and keeps the
    // rest in order. For example, if ALL held the PERSONAL, COMPANY and PUBLIC_GROUP values, only
    // the PERSONAL value would remain.
    val typeIds = if (isOrgUsed || folder != MpSystemContactFolder.ALL) {
      folder.typeList
    } else {
      folder.typeList.filter { t ->
        t != MpContactFolderType.COMPANY.value && t != MpContactFolderType.PUBLIC_GROUP.value
      }.toIntArray()
    }

    return createSnippetSource(accountId, typeIds, keyword, false, isVirtualFolder)
  }

  fun loadContactSnippets(
    accountId: Long,
    group: MpContactTypeGroup,
    keyword: String?
  ): LiveData<PagedList<MpContactSnippet>> {
    LogWriter.debug(Companion.TAG, accountId, "loadContactSnippets: $group")
    // Only APP_FAVORITE limits the result to favorites. This path never uses the type-mixed query.
    val isFavoriteOnly = group == MpContactTypeGroup.APP_FAVORITE
    return createSnippetSource(accountId, foldersForGroup(group), keyword, isFavoriteOnly, false)
  }

  companion object {
    private const val TAG = "MpContactListingFetch"

    /**
     * Each entry is the first type value of a system folder, so every listed folder must have a
     * non-empty typeList or companion initialization throws.
     */
    private val appContactFolderIds = intArrayOf(
      MpSystemContactFolder.PERSONAL.typeList[0],
      MpSystemContactFolder.PUBLIC.typeList[0],
      MpSystemContactFolder.COMPANY.typeList[0],
      MpSystemContactFolder.DISTRIBUTION_GROUP.typeList[0],
      MpSystemContactFolder.ORGANIZATION_WIDE.typeList[0],
    )

    /**
     * The same list as appContactFolderIds, without the COMPANY folder.
     */
    private val noOrgFolderIds = intArrayOf(
      MpSystemContactFolder.PERSONAL.typeList[0],
      MpSystemContactFolder.PUBLIC.typeList[0],
      MpSystemContactFolder.DISTRIBUTION_GROUP.typeList[0],
      MpSystemContactFolder.ORGANIZATION_WIDE.typeList[0],
    )

  }
}
