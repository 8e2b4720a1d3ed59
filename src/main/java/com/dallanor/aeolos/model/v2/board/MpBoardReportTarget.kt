/*
 * Names what a report points at: a post or a comment.
 */
package com.dallanor.aeolos.model.v2.board

enum class MpBoardReportTarget {
    POST, COMMENT
}
