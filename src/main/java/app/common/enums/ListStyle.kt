package app.common.enums

/**
 * Only BASIC shows the scroller; FILTERED has its text box instead.
 */
enum class ListStyle(val isUseScroller: Boolean) {
    BASIC(true),    // 기본 리스트. 연락처 목록
    FILTERED(false);    // 내부에 필터링이 가능한 텍스트 박스가 포함된 리스트. 연락처 선택, 그룹멤버 선택
}
