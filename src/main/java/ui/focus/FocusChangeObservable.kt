/*
 * Emits a View's focus state as a ValueObservable. produceValue supplies the current hasFocus
 * value, and subscribeSource installs a listener that forwards each later change. Assigning the
 * listener replaces any earlier one on the view, so only the newest subscriber gets events.
 */
package ui.focus

import android.view.View
import app.rx.ValueObservable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class FocusChangeObservable(
    private val view: View
) : ValueObservable<Boolean>() {

    override fun subscribeSource(observer: Observer<in Boolean>) {
        val listener = FocusChangeListener(view, observer)
        observer.onSubscribe(listener)
        view.onFocusChangeListener = listener
    }

    override fun produceValue(): Boolean {
        return view.hasFocus()
    }

    private class FocusChangeListener(
        private val view: View,
        private val observer: Observer<in Boolean>
    ) : MainThreadDisposable(), View.OnFocusChangeListener {

        /**
         * Clearing the listener stops further events and releases the view's hold on the observer.
         */
        override fun onDispose() {
            view.onFocusChangeListener = null
        }

        override fun onFocusChange(v: View, hasFocus: Boolean) {
            // Events arriving after disposal are dropped.
            if (!isDisposed) {
                observer.onNext(hasFocus)
            }
        }
    }
}
