package app.spam

/**
 * Action chosen for an item in the spam screens. EDIT changes the block entry itself.
 */
internal enum class ItemAction {
    /**
     * 복사
     */
    COPY,
    /**
     * 이동
     */
    MOVE,
    /**
     * 차단 수정
     */
    EDIT,
    /**
     * 삭제
     */
    DELETE
}
