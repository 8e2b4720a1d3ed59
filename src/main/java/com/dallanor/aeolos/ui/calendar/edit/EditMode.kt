package com.dallanor.aeolos.ui.calendar.edit

/**
 * EditMode
 *
 * EventEditCalendarFragment의 모드 구분값을 나타내는 Sealed Class
 *
 * - StartMode: 시작 날짜 선택 모드
 * - EndMode: 종료 날짜 선택 모드
 */
sealed class EditMode {
    /** 시작 날짜 선택 모드 */
    object StartMode : EditMode()
    /** 종료 날짜 선택 모드 */
    object EndMode : EditMode()
}
