package app.ui.base

import androidx.lifecycle.Observer

// Event의 내용이 아직 처리되지 않은 경우에만 전달하는 옵저버
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    /**
     * Each Event is consumed once, so a redelivered value never runs the callback again.
     */
    override fun onChanged(event: Event<T>) {
        event.consume(onEventUnhandledContent)
    }
}
