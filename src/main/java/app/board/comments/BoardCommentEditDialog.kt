/*
 * Edits an existing comment's text in a dialog. The field is pre-filled with the original content
 * from Param and focused, and 100 ms later a view model is asked to show the keyboard. Every text
 * change is compared with that original: the comparison enables the complete button and decides
 * whether closing needs a confirmation first. Events go to the activity-scoped PostBodyViewModel
 * when target equals BoardBodiesActivity.TAG, and otherwise to the CommentViewModel of the parent
 * fragment. The clear icon, the back key and the complete button all end in dismiss.
 */
package app.board.comments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.content.DialogInterface
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.databinding.SearchBarBinding
import app.ui.base.BaseDialogFragment
import app.util.setOnSingleClickListener
import com.dallanor.aeolos.ui.board.bodies.BoardBodiesActivity
import com.dallanor.aeolos.ui.board.bodies.PostBodyViewModel
import com.dallanor.aeolos2.R
import kotlinx.parcelize.Parcelize

class BoardCommentEditDialog : BaseDialogFragment<SearchBarBinding, BoardCommentEditDialog.Param>(R.layout.dialog_board_comment_edit) {

    private val bodiesViewModel: PostBodyViewModel by activityViewModels()
    /**
     * Scoped to the parent fragment through requireParentFragment, which throws if the dialog has
     * none; it is only reached when target is not BoardBodiesActivity.TAG.
     */
    private val commentViewModel: CommentViewModel by viewModels({ requireParentFragment() })

    /**
     * A plain string comparison, so an edit that only adds whitespace counts as a change: original
     * "hi" and field "hi " gives true.
     */
    private val hasChanges get() = param.content != binding.etContent.text.toString()
    private val isSameTarget get() = param.target == BoardBodiesActivity.TAG

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before setupListeners, so the setText of the original content happens before
        // the TextWatcher exists and does not recolor or enable tvComplete.
        binding.showInitialContent()
        setupListeners()
    }

    override fun setupViews() {
    }

    private fun SearchBarBinding.showInitialContent() {
        etContent.setText(param.content)
        etContent.requestFocus()
        // The keyboard request is posted to the main looper 100 ms after requestFocus rather than
        // sent right away.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                showKeyboard()
            },
            100
        )
    }

    /**
     * Only passes the EditText on as a ShowKeyBoard event; the receiving view model does the
     * actual keyboard work.
     */
    private fun SearchBarBinding.showKeyboard() {
        if (isSameTarget) {
            bodiesViewModel.setCommentEdit(UiEvent.Event.ShowKeyBoard(etContent))
        } else {
            commentViewModel.submitEditAction(UiEvent.Event.ShowKeyBoard(etContent))
        }
    }

    private fun setupListeners() {
        bindBackKey()
        binding.apply {
            clearIcon.setOnSingleClickListener {
                if (hasChanges) {
                    showCancelDialog()
                } else {
                    dismiss()
                }
            }
            etContent.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Typing and then deleting back to the original text disables the button
                    // again, because each change re-checks against param.content.
                    val changed = hasChanges
                    val color = if (changed) R.color.orange_h21 else R.color.cool_gray_400
                    tvComplete.setTextColor(resources.getColor(color, null))
                    tvComplete.isEnabled = hasChanges
                }

                override fun afterTextChanged(charSequence: Editable?) {
                }
            })
            // With no changes nothing is sent and the dialog just closes; with changes,
            // EditConfirm carries the comment id and the current text.
            tvComplete.setOnSingleClickListener {
                if (hasChanges) {
                    if (isSameTarget) {
                        bodiesViewModel.setCommentEdit(UiEvent.Event.EditConfirm(param.commentId, etContent.text.toString()))
                    } else {
                        commentViewModel.submitEditAction(UiEvent.Event.EditConfirm(param.commentId, etContent.text.toString()))
                    }
                }
                dismiss()
            }
        }
    }

    private fun bindBackKey() {
        // If dialog is null at this point, no back-key handling is installed.
        dialog?.setOnKeyListener { _, keyCode, keyEvent ->
            return@setOnKeyListener handleBackKey(keyCode, keyEvent)
        }
    }

    private fun handleBackKey(keyCode: Int, keyEvent: KeyEvent): Boolean {
        return when {
            // The key listener receives both ACTION_DOWN and ACTION_UP; only the up event acts,
            // and every other key or action returns false so normal handling continues.
            keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP -> {
                when {
                    hasChanges -> {
                        showCancelDialog()
                        true
                    }
                    else -> {
                        dismiss()
                        true
                    }
                }
            }
            else -> {
                false
            }
        }
    }

    /**
     * Two callbacks are passed: dismissOnCancel closes this editor and drops the edit, while
     * onCancelDismissed does nothing and leaves the editor open.
     */
    private fun showCancelDialog() {
        dialogHelper.showConfirmDialog(
            binding.root.context,
            "",
            resources.getString(R.string.board_comment_cancel_confirm),
            resources.getString(R.string.comm_confirm_no),
            resources.getString(R.string.board_comment_cancel_message),
            ::dismissOnCancel,
            ::onCancelDismissed
        )
    }

    private fun dismissOnCancel(dialog: DialogInterface, button: Int) {
        dismiss()
    }

    private fun onCancelDismissed(dialog: DialogInterface, button: Int) {}

    /**
     * content is the baseline for hasChanges, and target picks which view model receives events.
     */
    @Parcelize
    data class Param(val commentId: Long, val content: String, val target: String) : Parcelable

    companion object UiEvent {
        sealed class Event {
            data class ShowKeyBoard(val editText: EditText) : Event()
            data class EditConfirm(val commentId: Long, val content: String) : Event()
        }
    }
}
