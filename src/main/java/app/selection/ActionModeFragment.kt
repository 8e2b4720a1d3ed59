/*
 * Activity base class that serves as the SnippetStore for its selection view model and shows the
 * selection as a support action mode. The first add starts the mode and restyles its close button,
 * and every add refreshes the title with the item count. add does not store the snippet. getAll
 * and remove go through createViewModel, and remove ends up deleting the item because
 * SelectionViewModel.addItem removes.
 */
package app.selection

import android.widget.ImageView
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import app.support2.ActionModeCallbackWrapper
import app.ui.SnippetStore
import app.ui.UiHelper
import app.ui.base.BaseActivity
import com.dallanor.aeolos2.R

abstract class ActionModeFragment<T : ViewDataBinding, V : SelectionViewModel<D>, D>
    : BaseActivity<T, V>(), SnippetStore<D> {

    private var actionMode: ActionMode? = null

    /**
     * Finishing does not clear the field here; it stays non-null until setActionMode is called.
     */
    open fun finishActionMode() {
        actionMode?.finish()
    }

    protected abstract fun createActionModeCallback(): ActionMode.Callback

    protected fun getActionMode(): ActionMode? {
        return actionMode
    }

    protected fun setActionMode(mode: ActionMode?) {
        actionMode = mode
    }

    protected fun updateActionModeTitle() {
        // The count is the size of the view model's items list.
        actionMode?.title = UiHelper.getSelectCountText(this, getAll().size)
    }

    // True while an action mode is active
    override fun isEmpty(): Boolean {
        return actionMode != null
    }

    override fun add(snippet: D) {
        if (actionMode == null) {
            // Started only once; later adds reuse the running mode.
            actionMode = startSupportActionMode(ActionModeCallbackWrapper(createActionModeCallback()))
            // The close button is looked up after the mode has started, so the action mode bar is
            // present when this runs.
            findViewById<ImageView>(androidx.appcompat.R.id.action_mode_close_button)
                .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_close_dark))
        }
        updateActionModeTitle()
    }

    override fun getAll(): List<D> {
        return createViewModel().items
    }

    override fun remove(snippet: D) {
        // addItem removes the item from the view model's list.
        createViewModel().addItem(snippet)
    }
}
