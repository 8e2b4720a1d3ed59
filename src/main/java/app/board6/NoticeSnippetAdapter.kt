/*
 * Shows a single switch row whose checked state says whether notice posts are hidden, and reports
 * each toggle through hideNoticePost. submitHideNotice replaces the adapter's items with a
 * one-element list holding that flag.
 */
package app.board6

import android.view.ViewGroup
import android.widget.CompoundButton
import app.databinding.SwitchItemBinding
import app.ui.base.BaseListAdapter
import app.ui.base.BindingViewHolder
import com.dallanor.aeolos2.R

class NoticeSnippetAdapter(
    private val hideNoticePost: (Boolean) -> Unit
) : BaseListAdapter<Boolean, NoticeSnippetAdapter.NoticeSnippetViewHolder>() {

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NoticeSnippetViewHolder {
        return NoticeSnippetViewHolder(parent, hideNoticePost)
    }

    class NoticeSnippetViewHolder(
        parent: ViewGroup,
        private val hideNoticePost: (Boolean) -> Unit
    ): BindingViewHolder<Boolean, SwitchItemBinding>(parent, R.layout.item_board_notice_snippet) {

        override fun bindData(data: Boolean) {
            bindChecked(data)
        }

        fun bindChecked(isNoticePostHidden: Boolean) {
            binding.switchView.isChecked = isNoticePostHidden
            // The listener is attached after the state is set, so on a holder's first bind,
            // setting isChecked does not call hideNoticePost.
            binding.switchView.setOnCheckedChangeListener(::onCheckChanged)
        }

        private fun onCheckChanged(button: CompoundButton, isHidden: Boolean) {
            hideNoticePost(isHidden)
        }
    }

    fun submitHideNotice(isNoticePostHidden: Boolean) {
        setItems(listOf(isNoticePostHidden))
    }
}
