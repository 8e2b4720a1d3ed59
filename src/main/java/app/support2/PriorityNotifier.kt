/*
 * Declares a confirm and cancel listener contract that carries a three-level Priority.
 * PriorityParser turns integer codes back into Priority values.
 */
package app.support2

/** 우선순위 알림 */
interface PriorityNotifier {

    /**
     * Codes 0 to 2 match PriorityParser.fromCode, so getPriority and fromCode round-trip.
     */
    enum class Priority(private val priority: Int) {
        NORMAL(0), OPTIONAL(1), MANDATORY(2);

        /** 우선순위 */
        fun getPriority() = priority
    }

    /** 이벤트 리스너 */
    interface Listener {

        fun onConfirm(checked: Boolean, enabled: Boolean, priority: Priority, key: String, value: String)

        fun onCancel()
    }

    /** 리스너 설정 */
    fun setListener(listener: Listener)

    fun getKey(): String

    /** 우선순서 변환기 **/
    object PriorityParser {

        /** 0~2 이외의 코드는 NORMAL */
        fun fromCode(notifier: PriorityNotifier, code: Int): Priority {
            return when (code) {
                0 -> Priority.NORMAL
                1 -> Priority.OPTIONAL
                2 -> Priority.MANDATORY
                else -> Priority.NORMAL
            }
        }
    }
}
