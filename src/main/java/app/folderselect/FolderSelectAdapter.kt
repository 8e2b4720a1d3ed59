/*
 * Shows a flat list of folder nodes as indented rows and, when checkAvailable is set, lets each
 * row toggle its node between CHECKED and UNCHECKED. setFolders replaces the list and redraws
 * every row, and onBindViewHolder hands each node to FolderViewHolder.bind, which sets the indent
 * and icons from the node's level and selection. A click flips the node's selected field in place
 * and redraws that row's icon. It then asks the view model to recompute its all-checked flag and
 * save, so the selection lives on the node objects rather than in the adapter.
 */
package app.folderselect

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.databinding.MailAlarmFolderItemBinding
import app.mail.ui.EmailTextUtils
import com.dallanor.aeolos.model.MpFolderNode
import com.dallanor.aeolos2.R

/**
 * checkAvailable is fixed for the adapter's life and decides for every row whether the check icon
 * and click toggling exist; viewModel receives each toggle.
 */
class FolderSelectAdapter(
    private val context: Context,
    private val checkAvailable: Boolean,
    private val viewModel: FolderSelectViewModel
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Only setFolders replaces this list, and the adapter never edits it; a position from
     * onBindViewHolder indexes straight into it.
     */
    private var folders: List<MpFolderNode> = mutableListOf()
    init {
        // Items report no stable ids, so after notifyDataSetChanged the RecyclerView rebinds rows
        // by position instead of matching them by id.
        setHasStableIds(false)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = MailAlarmFolderItemBinding.inflate(
            layoutInflater, parent, false
        )
        return FolderViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return folders.size
    }

    // 데이터 바인딩
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if(holder is FolderViewHolder) {
            holder.bind(folders[position])
        }
    }

    /**
     * The caller's list is kept as given, not copied, and every row is rebound.
     */
    fun setFolders(folderNode: List<MpFolderNode>) {
        folders = folderNode
        notifyDataSetChanged()
    }


    inner class FolderViewHolder(private val binding: MailAlarmFolderItemBinding): ViewHolder(binding.root) {
        fun bind(folder: MpFolderNode) {
            // The listener is attached only in the checkable mode; otherwise the start icon is
            // hidden and the row does nothing on click.
            if (checkAvailable) {
                binding.iconStart.visibility = View.VISIBLE
                updateCheckIcon(binding, folder)
                binding.rootLayout.setOnClickListener(createClickListener(binding, folder))
            } else {
                binding.iconStart.visibility = View.GONE
            }
            // Level 1 rows hide both the end icon and the subtitle view, while deeper rows show
            // them. The subtitle's width comes from getIndentStart for the level, and that width
            // sets how far the row is indented.
            binding.iconEnd.visibility = if(folder.level > 1) View.VISIBLE else View.GONE
            binding.subtitleText.visibility = if(folder.level <= 1) View.GONE else View.VISIBLE
            val width = EmailTextUtils.getIndentStart(context, folder.level)
            binding.subtitleText.layoutParams.width = width
            binding.titleText.text = folder.name
        }
    }
    private fun createClickListener(binding: MailAlarmFolderItemBinding, folder: MpFolderNode): View.OnClickListener {
        return View.OnClickListener {
            onItemClick(folder, binding)
        }
    }

    /**
     * Any state other than CHECKED becomes CHECKED. The node changes before updateAllChecked and
     * save run, so if it is one of the view model's nodes, both see the new state.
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
        // Only CHECKED shows the checked drawable; every other state shows the unchecked one.
        binding.iconStart.setImageResource(if (folder.selected == MpFolderNode.SELECTED.CHECKED) R.drawable.ic_alarm_checked else R.drawable.ic_alarm_unchecked )
    }
}
