/*
 * Wraps this View in a FocusChangeObservable reporting its focus state.
 */
package ui.focus

import android.view.View
import app.rx.ValueObservable

fun View.focusChanges(): ValueObservable<Boolean> {
    return FocusChangeObservable(this)
}
