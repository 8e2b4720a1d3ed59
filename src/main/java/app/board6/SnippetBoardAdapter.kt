/*
 * Binds paged board posts into rows that show a title and a writer name, with the current search
 * keyword optionally highlighted, plus a date, counts, a reply or notice badge and status icons.
 * Every holder gets the same CalmeNoParam and reads its type, rowId and searchParam while binding,
 * so all rows reflect one board and one search state. A tap on a row calls saveSearchParam and
 * then showContent. A tap on the comment header calls the post-click listener that was current
 * when that holder was created. updatePost lets a caller refresh one row in place without
 * submitting a new list.
 */
package app.board6

import androidx.paging.PagedListAdapter
import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.ui.base.BindingViewHolder
import app.calmeno.CalmeNoParam
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos.model.v2.board.MpBoardType
import com.dallanor.aeolos.model.v2.board.MpPost
import com.dallanor.aeolos.model.v2.board.MpPostType
import com.dallanor.aeolos.ui.email.SearchTarget
import com.dallanor.aeolos2.R
import app.databinding.ProfileBinding as ItemBoardSnippetBinding
import app.ui.UiHelper
import app.util.DateFormatter
import util.setOnSingleClickListener
import util.setVisible
import util.setVisibleAll

class SnippetBoardAdapter(
    private val mpSnippetBoard: CalmeNoParam,
    private val showContent: (Long, Long, Long, MpBoardType, Int) -> Unit,
    private val saveSearchParam: () -> Unit
) : PagedListAdapter<MpPost, SnippetBoardAdapter.SnippetViewHolder>(DIFF_CALLBACK) {

    private var postClickListener: (MpPost) -> Unit = {}

    class SnippetViewHolder(
        parent: ViewGroup,
        private val mpSnippetBoard: CalmeNoParam,
        private val commentClick: (MpPost) -> Unit,
        private val showContent: (Long, Long, Long, MpBoardType, Int) -> Unit,
        private val saveSearchParam: () -> Unit
    ) : BindingViewHolder<MpPost, ItemBoardSnippetBinding>(parent, R.layout.item_board_snippet) {

        /**
         * Decides whether a field gets keyword highlighting. For the title (isSubject true) that
         * is when the search option is ALL or TITLE, and for the writer when it is ALL or WRITER;
         * any other option leaves the field plain.
         */
        private fun isWriterVisible(isSubject: Boolean, option: SearchTarget): Boolean {
            return when {
                isSubject -> option == SearchTarget.ALL || option == SearchTarget.TITLE
                else -> option == SearchTarget.ALL || option == SearchTarget.WRITER
            }
        }

        /**
         * Strips every leading "[Re]" by recursing until none is left, so "[Re][Re]Hi" becomes
         * "Hi"; a "[Re]" later in the title is kept.
         */
        private fun removeTitlePrefix(title: String): String {
            return if (title.startsWith("[Re]")) {
                removeTitlePrefix(title.removePrefix("[Re]"))
            } else {
                title
            }
        }

        private fun isCommentVisible(numberOfComments: Int): Boolean {
            return numberOfComments > 0
        }

        /**
         * Tints the badge background with the colour resolved through the application context and
         * sets its text; whether the badge shows is decided by updateLabel.
         */
        private fun applyLabelStyle(text: String, colorRes: Int) {
            binding.valueTwo.apply {
                backgroundTintList = ColorStateList.valueOf(
                    AeolosBase.appContext.resources.getColor(colorRes, null)
                )
                this.text = text
            }
        }

        /**
         * Shows the badge only for replies and notices; every other post type hides it.
         */
        private fun updateLabel(type: MpBoardType, postType: MpPostType) {
            var isVisible = true

            when (postType) {
                MpPostType.REPLY -> applyLabelStyle("Re", R.color.material_black)
                MpPostType.NOTICE -> {
                    applyLabelStyle(
                        binding.root.context.getString(R.string.posting_ui_notice),
                        R.color.orange_h42
                    )
                    binding.valueTwo.text = binding.root.context.getString(R.string.posting_ui_notice)
                }
                else -> isVisible = false
            }

            binding.valueTwo.setVisible(isVisible)
        }

        /**
         * Secret posts always show the anonymous writer string instead of the real name, and a
         * missing writer gives an empty name.
         */
        private fun getWriterNameText(post: MpPost): String {
            return if (post.isSecret) {
                context.resources.getString(R.string.board_writer_anonym)
            } else {
                post.writer?.name ?: ""
            }
        }

        override fun bindData(data: MpPost) {
            // saveSearchParam runs before showContent, so the search state is stored before the
            // content call is made. The position passed is read when the click happens, not when
            // the row is bound.
            binding.root.setOnSingleClickListener {
                saveSearchParam()
                showContent(
                    mpSnippetBoard.rowId, data.id, data.boardId,
                    mpSnippetBoard.type,
                    bindingAdapterPosition
                )
            }

            binding.apply {
                labelOne.text = data.password
                labelOne.setVisible(mpSnippetBoard.type == MpBoardType.LATEST)

                // The title is de-prefixed before highlighting, so the keyword is matched against
                // the cleaned title.
                valueFive.text = if (isWriterVisible(
                        true,
                        mpSnippetBoard.searchParam.option
                    )
                ) UiHelper.highlightKeyword(
                    context, mpSnippetBoard.searchParam.keyword,
                    removeTitlePrefix(data.title)
                ) else removeTitlePrefix(data.title)

                valueSix.text = if (isWriterVisible(
                        false,
                        mpSnippetBoard.searchParam.option
                    )
                ) UiHelper.highlightKeyword(
                    context, mpSnippetBoard.searchParam.keyword,
                    getWriterNameText(data)
                ) else getWriterNameText(data)

                valueOne.text = DateFormatter.format(data.createdAt, context)
                // The date and its companion view are hidden for secret posts and on anonymous
                // boards.
                listOf(valueOne, valueFour).setVisibleAll(
                    !data.isSecret &&
                            !(mpSnippetBoard.type == MpBoardType.ANONYMOUS)
                )
                labelThree.text = UiHelper.formatCount(data.viewCount)
                labelTwo.text = UiHelper.formatCount(data.commentCount)
                updateLabel(mpSnippetBoard.type, data.postType)
                // The comment header appears only when the post has comments. Its click listener
                // is reattached on every bind, so a recycled holder reports the post it now shows.
                headerLayout.setVisible(isCommentVisible(data.commentCount))
                iconSix.setVisible(data.isDeleted)
                iconFour.setVisible(data.isNotice)
                iconFive.setVisible(data.link.isNullOrBlank().not())

                headerLayout.setOnSingleClickListener {
                    commentClick(data)
                }
            }
        }
    }

    companion object {
        /**
         * Contents count as unchanged only when none of the listed fields differ; any single
         * difference returns false and the row is bound again.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MpPost>() {
            override fun areContentsTheSame(oldItem: MpPost, newItem: MpPost): Boolean {
                return when {
                    oldItem.boardId != newItem.boardId ||
                            oldItem.title != newItem.title ||
                            oldItem.writer != newItem.writer ||
                            oldItem.replyCount != newItem.replyCount ||
                            oldItem.viewCount != newItem.viewCount ||
                            oldItem.postType != newItem.postType ||
                            oldItem.isDeleted != newItem.isDeleted -> false
                    else -> true
                }
            }

            override fun areItemsTheSame(oldItem: MpPost, newItem: MpPost): Boolean {
                return oldItem.boardId == newItem.boardId
            }
        }
    }

    /**
     * getItem yields null for a row whose data is not loaded yet, and such rows are not bound.
     */
    override fun onBindViewHolder(holder: SnippetViewHolder, position: Int) {
        getItem(position)?.let { post ->
            holder.bindData(post)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SnippetViewHolder {
        return SnippetViewHolder(
            parent,
            mpSnippetBoard,
            postClickListener,
            showContent,
            saveSearchParam
        )
    }

    /**
     * Returns true only when a post exists at position and has the same post type as the given
     * one; linkTo is then called on the stored item and the row is redrawn. A type mismatch, a
     * null item or any exception returns false with no redraw.
     */
    fun updatePost(post: MpPost, position: Int): Boolean {
        return try {
            getItem(position)?.run {
                if (postType == post.postType) {
                    linkTo(post)
                    notifyItemChanged(position)
                    true
                } else false
            } ?: false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Call before the list creates its first holders. onCreateViewHolder hands the listener's current value to each
     * new holder, so holders that already exist keep the old listener.
     */
    fun setPostClickListener(listener: (MpPost) -> Unit) {
        postClickListener = listener
    }


}
