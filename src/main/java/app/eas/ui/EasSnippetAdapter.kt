/*
 * Shows a paged list of EAS document snippets, one row per snippet. Row clicks reach the
 * SnippetListener given to setListener, with the snippet id. The search option and keyword in args
 * decide which parts of the title and drafter text are highlighted. diffCallback matches rows by
 * id and then compares the fields shown on screen. init submits a null list, so the adapter holds
 * no rows until a paged list is submitted.
 */
package app.eas.ui

import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.databinding.RenneRenItemBinding
import app.renneren.EasSnippetListParam
import app.ui.UiHelper
import app.ui.base.BindingViewHolder
import app.util.DateFormatter
import app.util.setOnSingleClickListener
import com.dallanor.aeolos.model.v2.eas.MpDocumentUser
import com.dallanor.aeolos.model.v2.eas.MpEasDocumentSnippet
import com.dallanor.aeolos.ui.email.SearchTarget
import com.dallanor.aeolos2.R
import androidx.paging.PagedListAdapter

/**
 * 전자결재 box 목록의 snippet 항목을 RecyclerView에 표시하는 adapter.
 *
 * <p>snippet ViewHolder에서 본문 클릭과 의견 클릭 event를 listener로 위임한다.</p>
 */
class EasSnippetAdapter(val args: EasSnippetListParam) :
        PagedListAdapter<MpEasDocumentSnippet, EasSnippetAdapter.SnippetViewHolder>(diffCallback) {

    /**
     * snippet row 상호작용 listener.
     */
    interface SnippetListener {
        /**
         * snippet 본문을 클릭했을 때 호출된다.
         */
        fun onBodyClicked(id: Long)

        /**
         * snippet 의견 영역을 클릭했을 때 호출된다.
         */
        fun onCommentClicked(id: Long)
    }

    /**
     * Read only when a row is clicked, so a listener set after rows are bound still gets their
     * clicks. While it is null, clicks are dropped.
     */
    private var listener: SnippetListener? = null

    /**
     * Replaces any earlier listener for all rows, including rows that are already bound.
     */
    fun setListener(listener: SnippetListener) {
        this.listener = listener
    }

    /**
     * snippet ViewHolder를 생성한다.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnippetViewHolder {
        // viewType is ignored because the adapter has only one row layout.
        return SnippetViewHolder(parent)
    }
    /**
     * snippet 데이터를 ViewHolder에 바인딩한다.
     */
    override fun onBindViewHolder(holder: SnippetViewHolder, position: Int) {
        // With paging placeholders, getItem returns null for a position whose page is not loaded
        // yet, and such a row is not bound here.
        val data = getItem(position)
        data?.let { holder.bindData(it) }
    }

    /**
     * 개별 snippet row의 ViewBinding과 클릭 처리를 담당한다.
     */
    inner class SnippetViewHolder(parent: ViewGroup):
            BindingViewHolder<MpEasDocumentSnippet, RenneRenItemBinding>(
                    parent, R.layout.item_eas_snippet) {

        /**
         * 기안자 이름, 직책, 부서 정보를 row 표시용 문자열로 만든다.
         */
        private fun formatDrafter(drafter: MpDocumentUser): String {
            // Builds "name position (department)", e.g. "Kim Manager (Sales)". The search
            // branches below rebuild this same layout so that highlighted and plain text match.
            return drafter.name + " " + drafter.position + " (" + drafter.departmentName + ")"
        }

        override fun bindData(data: MpEasDocumentSnippet) {
            val context = itemView.context
            // The holder itself is passed to the binding, so the layout can call members such as
            // formatCount.
            binding.setItemSnippet(this)
            binding.setEasDocumentSnippet(data)
            binding.setEasSystemBox(args.box)

            // Listeners are set again on every bind so that a recycled holder reports the id of
            // the snippet it now shows, not the one it showed before.
            binding.clBody.setOnSingleClickListener {
                listener?.onBodyClicked(data.id)
            }

            binding.clComment.setOnSingleClickListener {
                listener?.onCommentClicked(data.id)
            }

            // With no searchParam, or a null keyword, the keyword becomes an empty string and
            // target stays null, so every text below is set without highlighting.
            val keyword = (if (args.searchParam != null) args.searchParam!!.keyword else "") ?: ""
            val target = if (args != null && args.searchParam != null) {
                args.searchParam!!.option
            } else {
                null
            }

            // The title is highlighted only for the ALL and TITLE search options.
            binding.labelText.setText(
                    if ((target == SearchTarget.ALL) || (target == SearchTarget.TITLE)) {
                        UiHelper.highlightKeyword(context, keyword, data.title)
                    } else {
                        data.title
                    })

            // Each option highlights only its own part of the row. For example, with DRAFTER and
            // keyword "Kim", "Kim Manager" is highlighted and " (Sales)" is plain.
            // TextUtils.concat joins the pieces and keeps the highlight spans.
            binding.senderText.setText(when (target) {
                SearchTarget.DEPARTMENT -> {
                    val drafterText = data.writer.name + " " + data.writer.position
                    val deptText = UiHelper.highlightKeyword(context, keyword, "(" + data.writer.departmentName + ")")
                    TextUtils.concat(drafterText, " ", deptText)
                }
                SearchTarget.DRAFTER -> {
                    val drafterText = UiHelper.highlightKeyword(context, keyword,
                            data.writer.name + " " + data.writer.position)
                    TextUtils.concat(drafterText, " ", "(" + data.writer.departmentName + ")")
                }
                SearchTarget.ALL -> UiHelper.highlightKeyword(context, keyword, formatDrafter(data.writer))
                else -> formatDrafter(data.writer)
            })

            // The row's lower text shows the creation time, formatted with the view's context.
            binding.bodyText.setText(DateFormatter.format(data.createdAt, context))
        }

        /**
         * Delegates to UiHelper.formatCount with the given count.
         */
        fun formatCount(count: Int): String {
            return UiHelper.formatCount(count)
        }

    }

    companion object {
        /**
         * snippet DiffUtil 비교 기준. item id뿐 아니라 표시 필드까지 비교해 UI 갱신을 판단한다.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<MpEasDocumentSnippet>() {
            /**
             * 화면에 표시되는 snippet 필드가 같은지 확인한다.
             */
            override fun areContentsTheSame(
                    oldItem: MpEasDocumentSnippet, newItem: MpEasDocumentSnippet): Boolean {
                // Returns false at the first shown field that differs. For example, a snippet
                // whose only change is isRead going from false to true is redrawn. writer is
                // compared with equals, and fields not listed here do not trigger a redraw.
                when {
                    oldItem.type != newItem.type -> return false
                    (oldItem.isConfidential != newItem.isConfidential) -> return false
                    oldItem.title != newItem.title -> return false
                    oldItem.isCompleted != newItem.isCompleted -> return false
                    oldItem.writer != newItem.writer -> return false
                    oldItem.createdAt != newItem.createdAt -> return false
                    oldItem.attachmentCount != newItem.attachmentCount -> return false
                    oldItem.approvalCount != newItem.approvalCount -> return false
                    oldItem.status != newItem.status -> return false
                    oldItem.approvalStatus != newItem.approvalStatus -> return false
                    oldItem.isUrgent != newItem.isUrgent -> return false
                    oldItem.isRead != newItem.isRead -> return false
                    oldItem.inspectionType != newItem.inspectionType -> return false
                    oldItem.isDraft != newItem.isDraft -> return false
                    oldItem.code != newItem.code -> return false
                }
                return true
            }

            /**
             * 동일 snippet row인지 id로 판단한다.
             */
            override fun areItemsTheSame(
                    oldItem: MpEasDocumentSnippet, newItem: MpEasDocumentSnippet): Boolean {
                // Rows are the same item when their ids are equal. Only then is areContentsTheSame
                // asked whether the row needs rebinding.
                return oldItem.id == newItem.id
            }
        }
    }

    init {
        // Starts the adapter with no list, so getItemCount is zero until pages arrive.
        submitList(null)
    }
}
