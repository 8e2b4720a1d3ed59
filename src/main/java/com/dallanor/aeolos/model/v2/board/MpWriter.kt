package com.dallanor.aeolos.model.v2.board

/**
 * The author of a post. A writer may have no profile image.
 */
interface MpWriter {
    val email: String
    val name: String
    val profileImageUrl: String
}
