/*
 * Builds two pieces of the board posting UI. The first is a board-picker dialog that hands the
 * tapped board to a callback and then closes. The second is a post editor that sets up a WebView
 * through ComposeBodyView and forwards its view and script events to a PostingView. The editor's
 * mode comes from the PostActionType.
 */
package app.board5

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.ScrollView
import app.board.comments.BoardListDialog
import app.common.enums.MailEditAction
import app.common.enums.PostActionType
import app.common.enums.RootType
import com.dallanor.aeolos.model.v2.board.MpBoardNode
import com.dallanor.aeolos.ui.board.posting.PostingView
import com.dallanor.aeolos2.R
import compose.webview.ComposeBodyView
import compose.webview.ScriptCallback
import compose.webview.ViewCallback

class BoardDialogs {

	companion object {

		fun createBoardPicker(
			context: Context,
			postActionType: PostActionType,
			rowId: Long,
			callbackFunc: (MpBoardNode) -> Unit
		): BoardListDialog {
			// The dialog is declared before it is built so the click lambda can capture it. The
			// lambda only runs on a click, after the assignment, so dismiss reaches the real
			// dialog.
			var dialog: BoardListDialog? = null
			dialog = BoardListDialog(context, rowId, postActionType) {
				onBoardClicked(callbackFunc, dialog, it)
			}
			return dialog
		}

		private fun onBoardClicked(
			callbackFunc: (MpBoardNode) -> Unit,
			dialog: BoardListDialog?,
			it: View
		) {
			// The tapped row view carries its MpBoardNode under the list_tag_board tag. The cast
			// fails if that tag is missing or holds another type.
			val board = it.getTag(R.id.list_tag_board) as MpBoardNode
			// The callback sees the board before the dialog is dismissed.
			callbackFunc(board)
			dialog?.dismiss()
		}

		fun createPostEditor(
			nav: PostingView,
			view: WebView,
			draftLock: Any,
			postActionType: PostActionType?,
			scrollView: ScrollView
		): WebView {
			// Only the first focus gain enables submit. Every later focus gain passes false.
			var isFirst = true
			// NEW maps to NORMAL and REPLY maps to REPLY. A null type or any other value opens the
			// editor in MODIFY.
			val action = when (postActionType) {
				PostActionType.NEW -> MailEditAction.NORMAL
				PostActionType.REPLY -> MailEditAction.REPLY
				else -> MailEditAction.MODIFY
			}
			return ComposeBodyView().setupView(view,
				draftLock, scrollView, true,
				action, RootType.BOARD, object : ViewCallback {
					override fun showDraftMode() {}

					override fun prepareReply() {
						nav.hideLoading()
					}

					override fun showDefaultMode() {
						nav.finishPosting()
					}

					override fun showNormalMode() {
						nav.showContentsError()
					}

					override fun onFocusGained() {
						nav.setSubmitEnabled(isFirst)
						isFirst = false
					}

				}, object : ScriptCallback {
					override fun onBodyReceived(body: String) {
						nav.showMessage(body)
					}

					override fun onFocused() {
						nav.showPasswordError()
					}
				})
		}
	}
}
