package com.dallanor.aeolos.model.v2.board

/**
 * NEW writes a post. MODIFY edits an existing one.
 */
enum class MpPostWriteMode {
    NEW, // 글쓰기
    MODIFY, // 수정하기
}
