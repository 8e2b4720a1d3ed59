/*
 * Shows one approval line: a drafter row first, then one row for each approval path of a single
 * EasApprovalLineItem. submitItem wraps that item in a one-element list for AsyncListDiffer, which
 * diffs off the main thread and updates currentList when the diff finishes, so the row count
 * changes only then. Row p > 0 maps to approvalPathList[p - 1], and every path row is bound with
 * the item's formType. Path rows set connector lines, icons and colors from each path's state and
 * flags. Both kinds of row have a collapsible comment whose expanded flag is written back into the
 * data object.
 */
package app.eas.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EventEditorBinding
import app.eas2.EasApprovalLineBindItem
import app.eas2.EasApprovalLineItem
import app.ui.base.BindingViewHolder
import app.util.setMoreViewListener
import app.util.setVisible
import app.util.setVisibleAll
import app.util.setupMoreView
import app.util.styledPositionText
import com.dallanor.aeolos.model.v2.eas.MpApprovalPath
import com.dallanor.aeolos.model.v2.eas.MpApproverState
import com.dallanor.aeolos.model.v2.eas.MpApproverType
import com.dallanor.aeolos.model.v2.eas.MpFormType
import com.dallanor.aeolos2.R

class ApprovalLineAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every read takes index 0, because submitItem always submits exactly one item.
     */
    private val differ: AsyncListDiffer<EasApprovalLineItem> = AsyncListDiffer(this, diffCallback)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ApprovalViewHolder) {
            // Row 0 is the drafter, so paths are offset by one; position 1 binds
            // approvalPathList[0].
            holder.bindApproval(
                differ.currentList[0].approvalPathList[position - 1],
                differ.currentList[0].formType
            )
        } else if (holder is DrafterViewHolder) {
            holder.bindData(differ.currentList[0])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType returns the drafter type only for position 0.
        if (viewType == ApprovalViewType.DRAFTER.position) {
            return DrafterViewHolder(parent)
        } else {
            // The path count is taken when the holder is created. For example, a drafter plus
            // 3 paths gives itemCount 4, so the holder gets 3. A bind reads the current count.
            return ApprovalViewHolder(parent, this.itemCount - 1)
        }
    }


    fun submitItem(item: EasApprovalLineItem) {
        differ.submitList(listOf(item))
    }

    override fun getItemCount(): Int {
        // Before the first submit, or while the differ's list is empty, there are no rows at all,
        // not even the drafter. An item with no paths gives a single drafter row.
        return if (differ.currentList.isNotEmpty()) {
            differ.currentList[0].approvalPathList.size + 1
        } else 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) ApprovalViewType.DRAFTER.position else ApprovalViewType.APPROVAL.position
    }

    class DrafterViewHolder(parent: ViewGroup) :
        BindingViewHolder<EasApprovalLineItem, EventEditorBinding>(
            parent, R.layout.item_eas_approval_line2
        ) {
        /**
         * The drafter row is always first, so its top connector is hidden and its bottom one is
         * shown. Both dividers are hidden.
         */
        override fun bindData(data: EasApprovalLineItem) {
            val context = binding.root.context

            binding.setPresenter(EasApprovalLineBindItem.createDraft(context, data))

            binding.vwApproveLineTop.setVisible(false)
            binding.vwApproveLineBottom.setVisible(true)
            listOf(binding.dividerStart, binding.dividerBottom).setVisibleAll(false)
            // The bottom connector uses timber_wolf when isApproveLine is set and cool_gray_400
            // otherwise.
            binding.vwApproveLineBottom.setBackgroundColor(
                if (data.isApproveLine)
                    context.getColor(R.color.timber_wolf)
                else
                    context.getColor(R.color.cool_gray_400)
            )
            binding.detailText.text = data.comment
            // isCommentMore is passed as the stored expanded state. Tapping tvMore shows the whole
            // comment with no line limit and sets the flag, so a later bind of the same data
            // passes true.
            binding.detailText.setupMoreView(binding.tvMore, data.isCommentMore)
            binding.tvMore.setMoreViewListener {
                binding.detailText.text = data.comment
                binding.detailText.maxLines = Int.MAX_VALUE
                data.isCommentMore = true
            }
            // The drafter's name is styled together with the user's position and department name.
            binding.countText.text = data.user.name.styledPositionText(
                binding.root.context,
                data.user.position,
                data.user.departmentName,
                14,
                10
            )
        }
    }

    /**
     * itemCount here is the path count captured when the holder was created. It is used only when
     * the holder has no bindingAdapter.
     */
    class ApprovalViewHolder(parent: ViewGroup, private val itemCount: Int) :
        BindingViewHolder<MpApprovalPath, EventEditorBinding>(
            parent, R.layout.item_eas_approval_line2
        ) {
        /**
         * This is left empty because the adapter calls bindApproval, which also needs the form
         * type.
         */
        override fun bindData(data: MpApprovalPath) {
        }

        fun bindApproval(data: MpApprovalPath, type: MpFormType) {
            val context = binding.root.context
            binding.setPresenter(EasApprovalLineBindItem.createFromPath(context, data, type))

            binding.iconFirst.apply {
                // The inactive icon is used when the path's state is in notApprovedStates, and the
                // active icon for any other state.
                setImageResource(
                    if (MpApproverState.notApprovedStates.contains(data.state))
                        R.drawable.ic_approve_line_inactive
                    else
                        R.drawable.ic_approve_line_active
                )
            }

            // Hides the bottom connector when data.count + 1 equals the current path count. With
            // 3 paths, that is the path whose count is 2.
            val pathCount = bindingAdapter?.itemCount?.minus(1) ?: itemCount
            // pathCount uses the live count from bindingAdapter and falls back to the count
            // captured at creation only when that adapter is null.
            if (pathCount == data.count + 1) {
                binding.vwApproveLineBottom.setVisible(false)
            } else {
                binding.vwApproveLineTop.setVisible(true)
                binding.vwApproveLineBottom.setVisible(true)
            }
            // Each connector is colored timber_wolf when its flag is true and cool_gray_400 when
            // it is false: the bottom one follows isActive and the top one follows isReturned.
            setLineColor(binding, binding.vwApproveLineBottom, data.isActive)
            setLineColor(binding, binding.vwApproveLineTop, data.isReturned)
            // The bottom divider is shown for skipped paths and the start divider for hidden
            // paths.
            binding.dividerBottom.setVisible(data.isSkipped)
            binding.dividerStart.setVisible(data.isHidden)

            binding.detailText.text = data.comment
            // For paths, isRequired serves as the expanded-comment flag and is set to true once
            // tvMore is tapped.
            binding.detailText.setupMoreView(binding.tvMore, data.isRequired)
            binding.tvMore.setMoreViewListener {
                binding.detailText.text = data.comment
                binding.detailText.maxLines = Int.MAX_VALUE
                data.isRequired = true
            }
            // For a RECEIVER path, the receive suffix string is appended to the name before the
            // position and department styling is applied.
            binding.countText.text = (if (data.type == MpApproverType.RECEIVER)
                    data.user.name + context.getString(R.string.document_approve_line_receive)
                else
                    data.user.name).styledPositionText(
                binding.root.context,
                data.user.position,
                data.user.departmentName,
                14,
                10
            )
        }

        private fun setLineColor(binding: EventEditorBinding, view: View, flag: Boolean) {
            view.setBackgroundColor(
                if (flag)
                    binding.root.context.getColor(R.color.timber_wolf)
                else
                    binding.root.context.getColor(R.color.cool_gray_400)
            )
        }
    }

    companion object {
        /**
         * Each position value is returned as the RecyclerView view type.
         */
        private enum class ApprovalViewType(val position: Int) {
            DRAFTER(0),
            APPROVAL(1)
        }

        private val diffCallback = object : DiffUtil.ItemCallback<EasApprovalLineItem>() {
            override fun areItemsTheSame(
                oldItem: EasApprovalLineItem,
                newItem: EasApprovalLineItem
            ): Boolean {
                // Items count as the same item when their users are equal. Contents count as the
                // same only when the whole items are equal by ==.
                return oldItem.user == newItem.user
            }

            override fun areContentsTheSame(
                oldItem: EasApprovalLineItem,
                newItem: EasApprovalLineItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
