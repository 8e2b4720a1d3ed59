/*
 * Feeds paged contact snippets into a RecyclerView and supplies fast-scroller section titles and
 * sticky-header content for them. Each holder is built with makeItemIndexMap, so the
 * position-to-label map and lastIndex fill in only as holders report the items they bind.
 * getSectionTitle reads that map and falls back to the last value recorded. bindHeaderView is
 * called from outside with a header binding and a position, and decides from the list style and
 * folder whether a header applies.
 */
package app.contacts.detail

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.common.enums.ContactIndexChar
import app.common.enums.ContactsActivityTarget
import app.common.enums.ListStyle
import app.databinding.ContactsSnippetBinding
import app.databinding.ItemContactsHeaderBinding
import app.ui.SnippetStore
import app.util.firstCharCapitalized
import app.util.setVisible
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import com.dallanor.aeolos.ui.contacts.fastscroller.FastScroller
import com.dallanor.aeolos2.R

class ContactSnippetAdapter(
  private val activity: Activity,
  private val contactsType: ContactsActivityTarget,
  private val folderType: MpSystemContactFolder,
  private val listType: ListStyle,
  private val callback: SnippetStore<MpContactSnippet>
) :
    PagedListAdapter<MpContactSnippet, RecyclerView.ViewHolder>(
        diffCallback
    ), FastScroller.SectionTitleProvider {
    /**
     * Holds the raw name-or-email of the most recently reported item, not the star label;
     * getSectionTitle uses it for positions that have no label yet.
     */
    private var lastIndex = ""
    /**
     * Maps a position to a label: the item's name, its email when the name is blank, or a star for
     * favorites seen outside the favorites folder.
     */
    private val indexLabels: LinkedHashMap<Int, String> = LinkedHashMap()

    init {
        setHasStableIds(true)
    }

    /**
     * ContactSnippetHolder calls this, and a later report for the same position overwrites the
     * earlier label. Example: a favorite with a blank name in a non-favorite folder gets the star
     * label, while lastIndex takes its email.
     */
    private fun makeItemIndexMap(position: Int, item: MpContactSnippet) {
        var index = item.name
        if (index.isBlank()) {
            index = item.emailAddress
        }
        // Favorites outside the favorites folder are grouped under a star
        indexLabels[position] =
            if (folderType == MpSystemContactFolder.FAVORITE || !item.isFavorite) {
                index
            } else {
                "\u2605"
            }
        lastIndex = index
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // At position 0 the item is passed as its own predecessor; otherwise position 5 is paired
        // with position 4.
        val prevIdx = if (position == 0) 0 else position - 1
        (holder as ContactSnippetHolder).bind(getItem(position), getItem(prevIdx))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding =
            ContactsSnippetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContactSnippetHolder(
            activity, binding, contactsType, folderType, listType, callback, ::makeItemIndexMap
        )
    }

    override fun onCurrentListChanged(
        previousList: PagedList<MpContactSnippet>?,
        currentList: PagedList<MpContactSnippet>?
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // Rebinds every bound row after a new list is submitted, including rows the diff callback
        // judged unchanged.
        notifyDataSetChanged()
    }

    override fun getSectionTitle(position: Int): CharSequence {
        // A star label is passed through firstCharCapitalized, and any other label is mapped to
        // its ContactIndexChar key. Positions with no label use lastIndex's key, or an empty title
        // when nothing has been recorded yet.
        return indexLabels[position]?.let {
            if (it == "\u2605") it.firstCharCapitalized() else ContactIndexChar.fromName(it).indexKey
        } ?: (if (!lastIndex.isBlank())
            ContactIndexChar.fromName(lastIndex).indexKey else "")
    }

    fun bindHeaderView(headerView: ItemContactsHeaderBinding, position: Int): Boolean {
        // Any exception inside the block is swallowed and reported as false, the same result as
        // "no header here".
        try {
            // Filtered lists and the recent folder get no header, so false tells the caller to
            // skip it.
            if (listType == ListStyle.FILTERED || folderType == MpSystemContactFolder.RECENT) return false
            val snippet = getItem(position)
            headerView.titleText.setText(snippet?.index)
            // This follows the same rule as the star label: favorites get the star icon instead of
            // the title text, except inside the favorites folder.
            val isStarred =
                folderType != MpSystemContactFolder.FAVORITE && snippet?.isFavorite == true
            headerView.icon.setImageResource(R.drawable.ic_mail_starred_on)
            headerView.icon.setVisible(isStarred)
            headerView.titleText.setVisible(!isStarred)
            return true
        } catch (e: Exception) {
        }
        return false
    }

    override fun getItemId(position: Int): Long {
        // Unloaded placeholder rows have no item, so they all report -1.
        return getItem(position)?.id ?: -1
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<MpContactSnippet>() {
            override fun areItemsTheSame(
                oldItem: MpContactSnippet,
                newItem: MpContactSnippet
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: MpContactSnippet,
                newItem: MpContactSnippet
            ): Boolean {
                // Rows rebind only when one of these eight fields differs. A change to any other
                // field, such as index, is not detected.
                if (oldItem.name != newItem.name)
                    return false
                if (oldItem.displayText != newItem.displayText)
                    return false
                if (oldItem.emailAddress != newItem.emailAddress)
                    return false
                if (oldItem.phone != newItem.phone)
                    return false
                if (oldItem.position != newItem.position)
                    return false

                if (oldItem.isFavorite != newItem.isFavorite)
                    return false

                if (oldItem.folderType != newItem.folderType)
                    return false

                if (oldItem.sortKey != newItem.sortKey)
                    return false

                return true
            }
        }
    }
}
