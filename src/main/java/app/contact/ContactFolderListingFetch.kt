/*
 * Builds a paged, observable list of contact folder snippets for one account. The list is limited
 * to the folder type codes behind the chosen system folders and can be filtered by a keyword.
 * getTargetTypes flattens the system folders into type codes, and loadFolderSnippets picks one of
 * two DAO paging queries and builds it with a page size of 512.
 */
package app.contact

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.paging.LivePagedListBuilder
import app.log.LogWriter
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderSnippet

class ContactFolderListingFetch(private val database: MpDatabase) {
    private fun getTargetTypes(systemFolders: List<MpSystemContactFolder>): IntArray {
        val types = ArrayList<Int>()
        for (folder in systemFolders) {
            // Order is kept and duplicates are not removed, so folders with typeList [1, 2] and
            // [2] give [1, 2, 2].
            for (t in folder.typeList) {
                types.add(t)
            }
        }
        LogWriter.verbose(
            "MpContactFolderListingFetch",
            -1,
            "target type: " + types.joinToString(",")
        )
        return IntArray(types.size, init = { index ->
            types[index]
        })
    }

    fun loadFolderSnippets(
        accountId: Long,
        folders: List<MpSystemContactFolder>,
        keyword: String?
    ): LiveData<PagedList<MpContactFolderSnippet>> {
        LogWriter.debug(
            "MpContactFolderListingFetch",
            accountId,
            "loadFolderSnippets: " + folders.size + " system folder(s)"
        )
        val list: IntArray = getTargetTypes(folders)
        val snippet =
            if (keyword == null || keyword.isBlank()) database.folderDao
                .getFolderSearchPaging(accountId, list) else database.folderDao
                .searchFoldersPaged(accountId, list, "%$keyword%")
        return LivePagedListBuilder(snippet, 512).build() as LiveData<PagedList<MpContactFolderSnippet>>
    }
}
