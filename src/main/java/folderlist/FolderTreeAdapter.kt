/*
 * Shows a flat, mutable list of folder nodes as a tree in a RecyclerView. Root nodes use view type
 * 0 and expand or collapse. All other nodes use type 1 and are clickable. Expanding inserts a
 * node's models right after it in nodeList. Collapsing removes the rows after it until one with an
 * equal or lower level appears. nodeList is the list passed in and is changed in place. The folder
 * whose id equals folderRowId is shown disabled. A click on any other leaf passes its id to
 * onClickFolder.
 */
package folderlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.ThrottledClickListener
import com.dallanor.aeolos.model.MpFolderNode
import com.dallanor.aeolos2.R
import app.databinding.FolderNodeItemBase as FolderItemBinding
import app.databinding.FolderRootItemBinding
import kotlin.math.abs
import app.mail.ui.EmailTextUtils

class FolderTreeAdapter(
    private val folderRowId: Long,
    private val nodeList: MutableList<MpFolderNode>,
    private val onClickFolder: (rowId: Long) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            val binding = FolderRootItemBinding.inflate(inflater, parent, false)
            ParentFolderViewHolder(binding)
        } else {
            val binding = FolderItemBinding.inflate(inflater, parent, false)
            LeafFolderViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ParentFolderViewHolder -> {
                holder.bind(nodeList[position], position)
            }
            is LeafFolderViewHolder -> {
                holder.bind(nodeList[position])
            }
            else -> Unit
        }
    }

    override fun getItemCount(): Int {
        return nodeList.size
    }

    override fun getItemViewType(position: Int): Int {
        val node = nodeList[position]
        // Root nodes map to 0 and all others to 1, matching the two branches of
        // onCreateViewHolder.
        return if (node.isRoot) 0 else 1

    }

    /**
     * 부모 폴더 UI
     */
    inner class ParentFolderViewHolder(private val binding: FolderRootItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(folder: MpFolderNode, position: Int) {
            binding.folder = this
            binding.folderNode = folder
            // Depth is bound to the adapter position, not to the node's level.
            binding.depth = position
        }

        fun getIconRes(folder: MpFolderNode): Int {
            return if (folder.state == MpFolderNode.STATE.CLOSED) {
                R.drawable.ic_expand_gray

            } else {
                R.drawable.ic_collapse_gray

            }
        }


        /**
         * For example, a closed root at position 2 with 3 models in a list of 6 grows the list to
         * 9 and inserts rows 3 to 5, then refreshes rows 5 to 8 and 2 to 8.
         */
        fun toggle(folder: MpFolderNode, position: Int) {
            when (folder.state) {
                MpFolderNode.STATE.CLOSED -> {
                    // 열어야 함 하위 폴더
                    nodeList.addAll(position + 1, folder.models)
                    notifyItemRangeInserted(position + 1,   folder.models.size)
                    notifyItemRangeChanged(position + folder.models.size, nodeList.size - (position + folder.models.size))
                    notifyItemRangeChanged(position, nodeList.size - position)
                    folder.state = MpFolderNode.STATE.OPENED
                }
                MpFolderNode.STATE.OPENED -> {
                    // 닫아야 함 하위 폴더
                    val fromPosition = position + 1
                    // Stays at the list end if no later node has a level at or below this folder's
                    // level, so everything after it is removed.
                    var toPosition = nodeList.size
                    for (index in fromPosition until nodeList.size) {
                        val currentNode = nodeList[index]
                        if (currentNode.level <= folder.level) {
                            toPosition = index
                            break
                        }
                        // Every removed descendant is marked CLOSED, so a nested folder that was
                        // open shows as closed when its parent is opened again.
                        currentNode.state = MpFolderNode.STATE.CLOSED
                    }
                    // For example, a root of level 0 at position 1, followed by levels 1 and 2 and
                    // then a level 0 node at index 4, removes rows 2 and 3.
                    nodeList.subList(fromPosition, toPosition).clear()
                    notifyItemRangeRemoved(fromPosition, toPosition - fromPosition)
                    notifyItemRangeChanged(fromPosition, toPosition - fromPosition)
                    notifyItemRangeChanged(position, nodeList.size - position)
                    folder.state = MpFolderNode.STATE.CLOSED
                }
                else -> Unit
            }
        }
    }

    /**
     * 리프(하위) 폴더 UI
     */
    inner class LeafFolderViewHolder(private val binding: FolderItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val clickListener = LeafClickListener()

        fun bind(folder: MpFolderNode) {
            binding.listener = this
            binding.folderNode = folder
            // The folder id is stored as the row tag. LeafClickListener reads it back with a cast
            // to Long.
            binding.root.setTag(folder.id)
            binding.root.setOnClickListener(clickListener)
        }

        fun getIconRes(folder: MpFolderNode): Int {
            abs(folder.folderId)
            return when {
                // Own folders, and other folders at level 2 or deeper, get the bullet icon. 0
                // means no icon.
                folder.isMyFolder -> R.drawable.ic_folder_bullet
                !folder.isMyFolder && folder.level >= 2 -> R.drawable.ic_folder_bullet
                else -> 0
            }
        }

        fun getIndentPx(folder: MpFolderNode): Int {
            // Own folders are indented one level less. For an own folder at level 2, the result is
            // getIndentStart for level 1, doubled, plus md_16 in pixels.
            val level = if (folder.isMyFolder) folder.level - 1 else folder.level
            return EmailTextUtils.getIndentStart(itemView.context, level) * 2 +
                    itemView.context.resources.getDimension(R.dimen.md_16).toInt()
        }

        fun isCurrentFolder(folder: MpFolderNode): Boolean {
            return folder.id == folderRowId
        }

        /** The folder the message is in now is shown disabled: it is no move target. */
        fun isEnabled(folder: MpFolderNode?): Boolean {
            return folder != null && !isCurrentFolder(folder)
        }

        inner class LeafClickListener : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                val rowId = v.tag as Long
                onClickFolder(rowId)
            }
        }
    }
}
