/*
 * Forwards each ActionMode callback to a wrapped callback that may be null, and drops that
 * reference once the mode is destroyed, so later calls get fixed defaults.
 */
package app.support2

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode

class ActionModeCallbackWrapper(
    callback: ActionMode.Callback?,
) : ActionMode.Callback {

    // region Override Methods
    override fun onDestroyActionMode(mode: ActionMode) {
        callback?.onDestroyActionMode(mode)
        // Cleared only after forwarding, so the delegate still sees its own destroy call.
        callback = null
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        // With no delegate, true still lets the action mode start.
        return callback?.onCreateActionMode(mode, menu) ?: true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        return callback?.onPrepareActionMode(mode, menu) ?: false
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return callback?.onActionItemClicked(mode, item) ?: false
    }
    // endregion

    // region Private Properties
    private var callback: ActionMode.Callback? = callback
    // endregion
}
