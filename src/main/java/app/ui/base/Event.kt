package app.ui.base

// 1회만 재생되어야 하는 이벤트 생성을 위한 개방형 클래스
open class Event<out T>(private val content: T) {
    private var handled = false

    /**
     * The first call returns content and marks it handled; later calls return null, so consume
     * acts at most once.
     */
    private fun takeContent(): T? =
        if (handled) {
            null
        } else {
            handled = true
            content
        }

    // Consume this object only once
    fun consume(action: (T) -> Unit) {
        takeContent()?.let(action)
    }

    /**
     * Returns content whether or not it was consumed.
     */
    fun peekContent(): T = content
}
