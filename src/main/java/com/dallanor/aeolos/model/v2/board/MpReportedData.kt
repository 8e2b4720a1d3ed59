/*
 * Groups reported users, posts and comments; NONE holds three empty lists, and none returns that
 * same instance.
 */
package com.dallanor.aeolos.model.v2.board

data class MpReportedData(
    val users: List<MpReportedUser>,
    val posts: List<MpReportedPost>,
    val comments: List<MpReportedComment>,
) {
    companion object {
        val NONE = MpReportedData(listOf(), listOf(), listOf())

        val none: MpReportedData
            get() = NONE
    }
}
