package ui.focus

import android.view.View
import app.rx.a_2

/**
 * Each call returns a new FocusChangeObservable bound to this view.
 */
fun View.focusChanges(): a_2<Boolean> {
    return FocusChangeObservable(this)
}
