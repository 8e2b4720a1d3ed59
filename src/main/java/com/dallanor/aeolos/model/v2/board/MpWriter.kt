package com.dallanor.aeolos.model.v2.board

/**
 * The author of a post. A writer may have no profile image and no status message.
 */
interface MpWriter {
    val email: String
    val name: String
    val profileImageUrl: String
    val status: String?
}
