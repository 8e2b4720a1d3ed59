/*
 * Lists contact folders in pages and adds a selection store, fast-scroller titles and a sticky
 * header. Binding drives all of it: each bind records the folder's title for its position, stores
 * the previous row in the adapter-wide preSnippet, and then decides the row's header by comparing
 * against it. Taps on the profile image, long presses and row taps during selection go to
 * toggleSelection, which updates callback and flips the image. A plain row tap while nothing is
 * selected calls selectFolderGroups instead. bindHeaderView lets the caller draw a floating header
 * from the same index and pinned fields.
 */
package app.contacts.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.common.enums.ContactIndexChar
import app.common.enums.ListStyle
import app.databinding.ContactsFolderSnippetBinding
import app.databinding.ItemContactsHeaderBinding
import app.ui.SnippetStore
import app.ui.UiHelper
import app.ui.base.ThrottledClickListener
import app.util.setVisible
import app.util.setVisibleAll
import app.util.setVisibilityAll
import app.view.setTintColor
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderSnippet
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos.ui.contacts.fastscroller.FastScroller
import com.dallanor.aeolos2.R

class FolderListAdapter(
    private val context: Context,
    private val listType: ListStyle,
    private val query: String,
    private val callback: SnippetStore<MpContactFolderSnippet>,
    private val selectFolderGroups: () -> Unit
) :
    PagedListAdapter<MpContactFolderSnippet, RecyclerView.ViewHolder>(
        diffCallback
    ), FastScroller.SectionTitleProvider {

    /**
     * All holders share this field. Each bind sets it and bindHeader reads it within that same
     * call, so it only describes the row currently being bound.
     */
    private var preSnippet: MpContactFolderSnippet? = null
    /**
     * Holds the title of the most recently bound folder; getSectionTitle uses it for positions
     * that have not been bound yet.
     */
    private var currentIndex = ""
    private val indexLabels: LinkedHashMap<Int, String> = LinkedHashMap()
    /**
     * Loads the folder icon and the circle background into each row during bind.
     */
    private val requestManager = UiHelper.getRequestManager(context)

    /**
     * A null snippet (an unloaded row) leaves both the map and currentIndex unchanged.
     */
    private fun putIndexLabel(position: Int, snippet: MpContactFolderSnippet?) {
        if (snippet != null) {
            indexLabels[position] = snippet.title
            currentIndex = snippet.title
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // At position 0 the item is passed as its own predecessor, which bind then discards.
        val prevIdx = if (position == 0) 0 else position - 1
        (holder as FolderViewHolder).bind(getItem(position), getItem(prevIdx))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding =
            ContactsFolderSnippetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FolderViewHolder(binding)
    }

    /**
     * A position that was never bound falls back to the key of the last bound title, or to an
     * empty title before any bind.
     */
    override fun getSectionTitle(position: Int): CharSequence {
        return indexLabels[position]?.let {
            ContactIndexChar.fromName(it).indexKey
        } ?: (if (!currentIndex.isBlank())
            ContactIndexChar.fromName(currentIndex).indexKey else "")
    }

    fun bindHeaderView(headerView: ItemContactsHeaderBinding, position: Int): Boolean {
        try {
            // A filtered list with a non-blank query draws no header, but a filtered list with a
            // blank query still gets one.
            if (listType == ListStyle.FILTERED && !query.isBlank()) {
                return false
            }
            val snippet = getItem(position)
            headerView.titleText.setText(snippet?.index)
            headerView.icon.setImageResource(R.drawable.ic_contacts_root_folder)
            // Pinned folders show the root-folder icon in place of the title. A null snippet
            // leaves the title visible with null text.
            headerView.icon.setVisible(snippet?.isPinned == true)
            headerView.titleText.setVisible(snippet?.isPinned != true)
            return true
        } catch (e: Exception) {
        }
        return false
    }

    inner class FolderViewHolder(private val binding: ContactsFolderSnippetBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Assigned only when bind receives a non-null snippet; the click handlers act on whatever
         * was last assigned.
         */
        private lateinit var item: MpContactFolderSnippet

        init {
            binding.ivProfile.setOnClickListener(::onItemClick)
            binding.rootLayout.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View) {
                    // A non-empty store means a selection is under way, so the tap toggles this
                    // row; with nothing selected, the tap calls selectFolderGroups instead.
                    val listState = !callback.getAll().isEmpty()
                    if (listState)
                        toggleSelection(item)
                    else {
                        callback.contains(item)
                        selectFolderGroups()
                    }
                }
            })
            // A long press toggles the row and returns true, so the press is consumed.
            binding.rootLayout.setOnLongClickListener(::onLongClick)
        }

        private fun onItemClick(view: View) {
            toggleSelection(item)
        }

        private fun onLongClick(view: View): Boolean {
            toggleSelection(item)
            return true
        }

        private fun toggleSelection(item: MpContactFolderSnippet) {
            // An item already in the store is removed, and its plain profile image is shown again.
            if (callback.getAll().contains(item)) {
                setSelectedState(true)
                callback.remove(item)
                if (!callback.getAll().isEmpty())
                    callback.add(item)
            } else {
                // An item not yet in the store is added only when callback.contains accepts it.
                // Otherwise the method returns without changing any view or running the animation.
                if (!callback.contains(item))
                    return

                setSelectedState(false)
                callback.add(item)
            }
            // The flip runs on middleLayout after either change.
            UiHelper.createFlipAnimator(context, binding.middleLayout).start()
        }

        private fun setSelectedState(selected: Boolean) {
            // true shows the plain profile image and clears dividerTop's activated state; false
            // shows the check mark and activates it. Whichever image is hidden becomes INVISIBLE,
            // so it keeps its space.
            binding.ivCheckedProfile.visibility = if (selected) View.INVISIBLE else View.VISIBLE
            binding.ivProfile.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            binding.dividerTop.isActivated = !selected
        }

        private fun resetImages() {
            // Clears everything a recycled holder may carry from its previous row before bind sets
            // the new state. The check mark is set to INVISIBLE, so it still takes up its space.
            arrayOf(
                binding.inHeader.rootContainer, binding.ivProfile, binding.inHeader.divider
            ).asList().setVisibleAll(false)
            arrayOf(
                binding.ivCheckedProfile
            ).asList().setVisibilityAll(View.INVISIBLE)
            binding.ivProfile.setImageDrawable(null)
            binding.ivProfile.background = null
            binding.ivProfile.foreground = null
            binding.ivFolderIcon.setImageDrawable(null)
            binding.ivProfile.colorFilter = null
        }

        private fun bindHeader(snippet: MpContactFolderSnippet) {

            if (listType == ListStyle.FILTERED && !query.isBlank()) {
                binding.inHeader.root.setVisible(false)
                return
            }
            if (snippet.isPinned) {
                // Only the first pinned folder shows the root-folder header
                binding.dividerBottom.setVisible(preSnippet?.isPinned == true)
                // A later pinned row keeps the header hidden, as resetImages left it, and shows
                // the bottom divider instead.
                if (preSnippet?.isPinned == true)
                    return

                binding.inHeader.rootContainer.setVisible(true)
                binding.inHeader.icon.setVisible(true)
                binding.inHeader.titleText.setVisible(false)
                binding.inHeader.icon.setImageResource(R.drawable.ic_contacts_root_folder)
            } else {
                val index = snippet.index
                // preIndex is empty when there is no previous row or the previous row is pinned.
                // So the first unpinned folder after the pinned block gets a header unless its own
                // index is empty.
                val preIndex = preSnippet?.let {
                    if (it.isPinned) "" else ContactIndexChar.fromName(it.title).indexKey
                } ?: ""
                // A header is shown when the index differs from the previous item's
                val first = index != preIndex

                // Rows that continue a section show the bottom divider, while section starts show
                // the header text instead.
                binding.dividerBottom.setVisible(!first)
                binding.inHeader.rootContainer.setVisible(first)
                binding.inHeader.titleText.setVisible(first)
                binding.inHeader.icon.setVisible(false)
                binding.inHeader.titleText.setText(index)
            }
        }

        fun bind(snippet: MpContactFolderSnippet?, prevSnippet: MpContactFolderSnippet?) {

            val imgsToShow = mutableListOf<View>()
            // This is recorded before the null check; putIndexLabel itself ignores nulls.
            putIndexLabel(bindingAdapterPosition, snippet)
            // Unloaded rows return here, and their views keep whatever they showed before.
            snippet ?: return

            resetImages()
            item = snippet
            // At position 0, prevSnippet is the row itself, so preSnippet is cleared rather than
            // comparing the row with itself.
            if (prevSnippet != null && bindingAdapterPosition > 0) {
                preSnippet = prevSnippet
            } else {
                preSnippet = null
            }

            val selected = callback.getAll().contains(snippet)
            // Selected rows show only the check mark; other rows show the tinted circle and the
            // folder-type icon.
            if (selected) {
                imgsToShow.add(binding.ivCheckedProfile)
                binding.dividerTop.isActivated = true
            } else {
                imgsToShow.add(binding.ivProfile)
                imgsToShow.add(binding.ivFolderIcon)
                binding.dividerTop.isActivated = false
            }

            imgsToShow.setVisibleAll(true)
            binding.titleText.text = snippet.path.joinReadable()
            // Pinned folders hide the path line completely (GONE), while unpinned folders show the
            // path joined by joinReadable.
            binding.titleText.visibility = if(!snippet.isPinned) View.VISIBLE else View.GONE

            binding.countText.text = snippet.title

            // PERSONAL folders get the personal icon and colour, and every other folder type gets
            // the public ones.
            val icon = if (snippet.folderType == MpContactFolderType.PERSONAL) R.drawable.ic_contacts_personal_group else R.drawable.ic_contacts_public_group
            requestManager.load(icon).into(binding.ivFolderIcon)
            requestManager.load(R.drawable.bg_circle).into(binding.ivProfile)
            val color = if (snippet.folderType == MpContactFolderType.PERSONAL) R.color.folder_personal else R.color.folder_public
            binding.ivProfile.setTintColor(context.getColor(color))
            // This runs last, after preSnippet has been set for this row.
            bindHeader(snippet)
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<MpContactFolderSnippet>() {
            override fun areItemsTheSame(
                oldItem: MpContactFolderSnippet,
                newItem: MpContactFolderSnippet
            ): Boolean {
                // Rows are matched by id alone; areContentsTheSame then decides whether a matched
                // row is redrawn.
                return oldItem.id == newItem.id
            }

            // Only id, subtitle, title, folderType, path and isPinned are compared. A change limited
            // to other fields, such as index, does not rebind the row.
            override fun areContentsTheSame(
                oldItem: MpContactFolderSnippet,
                newItem: MpContactFolderSnippet
            ): Boolean {
                if (oldItem.id != newItem.id)
                    return false
                if (oldItem.subtitle != newItem.subtitle)
                    return false
                if (oldItem.title != newItem.title)
                    return false
                if (oldItem.folderType != newItem.folderType)
                    return false
                if (oldItem.path != newItem.path)
                    return false
                if (oldItem.isPinned != newItem.isPinned)
                    return false
                return true
            }
        }
    }
}
