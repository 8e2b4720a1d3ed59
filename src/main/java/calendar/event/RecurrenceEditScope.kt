package calendar.event

import com.dallanor.aeolos2.R

// 반복 일정 처리 Scope
enum class RecurrenceEditScope(val resId: Int) {
    /**
     * resId is the string resource shown as each choice's label.
     */
    THIS_EVENT(R.string.calendar_edit_only_this_schedule), // 이번 일정
    THIS_AND_FUTURE_EVENTS(R.string.calendar_edit_all_future_schedules), // 향후 일정
    ALL_EVENT(R.string.calendar_edit_repeat_schedules), // 반복 전체
}
