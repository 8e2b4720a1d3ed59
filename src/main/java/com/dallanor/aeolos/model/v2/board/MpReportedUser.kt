package com.dallanor.aeolos.model.v2.board

/**
 * A reported (blocked) user. userKey is the writer's email address, which posts and comments carry
 * as profileImageUrl, so the lists filter the user's posts and comments out by it.
 */
data class MpReportedUser(
    val userKey: String,
)
