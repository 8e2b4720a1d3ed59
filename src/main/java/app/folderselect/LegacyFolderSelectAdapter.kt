/*
 * Shows folder nodes as indented rows and, when checkAvailable is set, lets a click toggle a node
 * between CHECKED and UNCHECKED. Each toggle is passed to the view model, which recomputes its
 * all-checked flag and saves. setFolders swaps in a new list and rebinds all rows. bind sets the
 * icons and indent from the node's level, then asks for a fresh layout so the new indent width
 * takes effect.
 */
package app.folderselect

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MailAlarmFolderItemBinding
import app.mail.ui.EmailTextUtils
import com.dallanor.aeolos.model.MpFolderNode
import com.dallanor.aeolos2.R

/**
 * checkAvailable applies to every row for the adapter's life; viewModel is told about every
 * toggle.
 */
class LegacyFolderSelectAdapter(
    private val context: Context,
    private val checkAvailable: Boolean,
    private val viewModel: FolderSelectViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only setFolders replaces this list; positions index straight into it.
     */
    private var folders: List<MpFolderNode> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = MailAlarmFolderItemBinding.inflate(
            layoutInflater, parent, false
        )
        return LegacyFolderViewHolder(binding)
    }

    inner class LegacyFolderViewHolder(private val binding: MailAlarmFolderItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(folder: MpFolderNode) {
            // The click listener is set only when rows are checkable; otherwise the start icon is
            // hidden.
            if (checkAvailable) {
                binding.iconStart.visibility = View.VISIBLE
                updateCheckIcon(binding, folder)
                binding.rootLayout.setOnClickListener(createClickListener(binding, folder))
            } else {
                binding.iconStart.visibility = View.GONE
            }
            // Level 1 rows hide the end icon and subtitle, and deeper rows show both, with the
            // subtitle width set to the level's indent.
            binding.iconEnd.visibility = if(folder.level > 1) View.VISIBLE else View.GONE
            binding.subtitleText.visibility = if(folder.level <= 1) View.GONE else View.VISIBLE
            val width = EmailTextUtils.getIndentStart(context, folder.level)
            binding.subtitleText.layoutParams.width = width
            // Assigning the width on layoutParams does not by itself re-measure the view.
            // requestLayout schedules that, so a recycled row picks up its new indent.
            binding.subtitleText.requestLayout()
            binding.titleText.text = folder.name
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if(holder is LegacyFolderViewHolder)
            holder.bind(folders[position])
    }

    override fun getItemCount() = folders.size

    fun setFolders(folderNode: List<MpFolderNode>) {
        folders = folderNode
        // The caller's list is kept as given, and every row is rebound.
        notifyDataSetChanged()
    }

    private fun createClickListener(binding: MailAlarmFolderItemBinding, folder: MpFolderNode): View.OnClickListener {
        return View.OnClickListener {
            onItemClick(folder, binding)
        }
    }

    /**
     * Any state other than CHECKED becomes CHECKED. The node is changed first, so updateAllChecked
     * and save see the new value when it is one of the view model's nodes.
     */
    private fun onItemClick(folderNode: MpFolderNode, binding: MailAlarmFolderItemBinding) {
        if (folderNode.selected == MpFolderNode.SELECTED.CHECKED)
            folderNode.selected = MpFolderNode.SELECTED.UNCHECKED
        else
            folderNode.selected = MpFolderNode.SELECTED.CHECKED
        updateCheckIcon(binding, folderNode)

        viewModel.updateAllChecked()
        viewModel.save()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateCheckIcon(binding: MailAlarmFolderItemBinding, folder: MpFolderNode) {
        // Only CHECKED gets the checked drawable; any other state gets the unchecked one.
        binding.iconStart.setImageResource(if (folder.selected == MpFolderNode.SELECTED.CHECKED) R.drawable.ic_alarm_checked else R.drawable.ic_alarm_unchecked )
    }
}
