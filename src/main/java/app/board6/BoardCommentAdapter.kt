/*
 * Shows a board post's comments in a RecyclerView, with AsyncListDiffer working out list changes
 * off the main thread. Callers hand over a whole list with submitList, append one comment with
 * submitComment or swap one by id with replaceComment, and each of these goes through the differ,
 * whose currentList drives item count and binding. Each view holder gets the adapter's anonymity,
 * capability and demo-domain settings when it is created, and these decide how the writer is shown
 * and whether the action icon opens the comment menu.
 */
package app.board6

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardBinding
import app.ui.base.BindingViewHolder
import app.util.DateFormatter
import app.util.setMoreViewListener
import app.util.setOnSingleClickListener
import app.util.setVisible
import app.util.setupMoreView
import com.bumptech.glide.Glide
import com.dallanor.aeolos.model.v2.board.MpCapability
import com.dallanor.aeolos.model.v2.board.MpComment
import com.dallanor.aeolos2.R

class BoardCommentAdapter(
    private val isAnonymous: Boolean,
    private val capability: MpCapability,
    private val openCommentMore: (MpComment) -> Unit,
    private val isGoogleDemoDomain: Boolean
): RecyclerView.Adapter<BoardCommentAdapter.CommentViewHolder>() {
    private val differ: AsyncListDiffer<MpComment> = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val comment = differ.currentList.get(position)
        holder.bindData(comment)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        return CommentViewHolder(parent, isAnonymous, capability, openCommentMore, isGoogleDemoDomain)
    }

    fun submitList(list: List<MpComment>) {
        differ.submitList(list)
    }

    fun submitComment(comment: MpComment) {
        // Appends at the end without checking for an existing id, so submitting a comment already
        // in the list shows it twice.
        differ.submitList(differ.currentList + comment)
    }

    fun replaceComment(comment: MpComment) {
        val list = differ.currentList.toMutableList()
        // Clearing first means the later submission lands on an empty list and is applied as pure
        // insertions. Every row is then rebound, even when only fields outside the diff's content
        // check changed. The copy is taken beforehand, so the clear does not lose the rows.
        differ.submitList(listOf())
        val index = list.indexOfFirst {
            it.id == comment.id
        }
        // An id that is not in the list leaves the list unchanged, and no comment is added.
        if (index > -1) {
            list[index] = comment
        }
        differ.submitList(list)
    }

    class CommentViewHolder(
        parent: ViewGroup,
        private val isAnonymous: Boolean,
        private val capability: MpCapability,
        private val openCommentMore: (MpComment) -> Unit,
        private val isGoogleDemoDomain: Boolean
    ) : BindingViewHolder<MpComment, CardBinding>(parent, R.layout.item_board_bodies_comment) {

        @SuppressLint("ClickableViewAccessibility")
        override fun bindData(data: MpComment) {
            binding.apply {
                subtitleText.setVisible(!isAnonymous)
                if (isAnonymous) {
                    dateText.text = context.resources.getString(R.string.board_writer_anonym)
                    badgeImage.setImageResource(R.drawable.ic_anonymous_profile)
                } else {
                    dateText.text = data.writer.name
                    subtitleText.text = DateFormatter.format(data.createdAt, 9)
                    Glide.with(context)
                        .load(data.writer.profileImageUrl)
                        .placeholder(R.drawable.ic_default_profile)
                        .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                        .into(badgeImage)
                }
                titleText.text = data.content

                // The icon shows when the capability is readable or the comment is secret. In a
                // demo domain the menu listener is attached even when the icon stays hidden.
                val showAction = capability.isReadable || data.isSecret
                iconImage.setVisible(showAction)
                if (showAction || isGoogleDemoDomain) {
                    iconImage.setOnSingleClickListener {
                        openCommentMore(data) // If the gmail demo domain, open the comment menu
                    }
                }
                // The comment's isDeleted flag drives the more view. The listener below sets that
                // flag to true on the model object itself, so the expanded state survives a rebind
                // of the same comment.
                titleText.setupMoreView(countText, data.isDeleted)
                countText.setMoreViewListener {
                    titleText.text = data.content
                    titleText.maxLines = Int.MAX_VALUE
                    data.isDeleted = true
                }
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MpComment>() {
            // Only id, content and createdAt are compared, so a change to writer, isSecret or
            // isDeleted alone does not rebind a row through the diff.
            override fun areContentsTheSame(oldItem: MpComment, newItem: MpComment): Boolean {
                return oldItem.id == newItem.id &&
                        oldItem.content == newItem.content &&
                        oldItem.createdAt == newItem.createdAt
            }

            override fun areItemsTheSame(oldItem: MpComment, newItem: MpComment): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }
}
