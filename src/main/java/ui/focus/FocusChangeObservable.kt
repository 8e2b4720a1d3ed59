package ui.focus

import android.view.View
import bh.b_2
import eh.g_2
import app.rx.a_2

internal class FocusChangeObservable(
    private val view: View
) : a_2<Boolean>() {

    override fun u(observer: g_2<in Boolean>) {
        val listener = FocusChangeListener(view, observer)
        observer.b(listener)
        // Replaces any focus listener already set on this view, since a view holds only one.
        view.onFocusChangeListener = listener
    }

    override fun t(): Boolean {
        return view.hasFocus()
    }

    private class FocusChangeListener(
        private val view: View,
        private val observer: g_2<in Boolean>
    ) : b_2(), View.OnFocusChangeListener {

        override fun b() {
            view.onFocusChangeListener = null
        }

        override fun onFocusChange(v: View, hasFocus: Boolean) {
            // Events arriving once a() is true are dropped.
            if (!a()) {
                observer.c(hasFocus)
            }
        }
    }
}
