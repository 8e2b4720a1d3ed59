package com.dallanor.aeolos.model.v2.board

/**
 * A reported (blocked) user, stored by email. userKey is that email, which posts and comments
 * carry as the writer's email, so the lists filter the user's posts and comments by it.
 */
data class MpReportedUser(
    val email: String,
) {
    val userKey: String
        get() = email
}
