package app.common.enums

/**
 * 일정/태스크 알림 프리셋 오프셋. 단위는 **분**.
 */
object ReminderOptions {

    /**
     * Unlike taskReminders, this list has a positive value: 540 minutes is 9 hours after.
     */
    val eventReminders = listOf(540L, -900L, -2340L, -9540L)
    val taskReminders = listOf(0L, -5L, -10L, -30L, -60L, -1440L, -10080L)  // 정시, 5분 전, 10분 전, 30분 전, 1시간 전, 1일 전, 1주 전
}
