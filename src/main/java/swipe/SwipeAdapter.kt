package swipe

/**
 * 스와이프 이벤트를 처리할 어댑터에서 구현해야 하는 인터페이스
 */
interface SwipeAdapter {
    fun onSwipeLeft(pos: Int)
    /**
     * A null return means onChildDraw draws no read or unread background.
     */
    fun getItemKey(pos: Int): String?
    fun onSwipeRight(pos: Int)
}
