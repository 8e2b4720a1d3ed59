/*
 * Holds mutable approval user fields; displayName shows name, else userId, else an empty string.
 */
package com.dallanor.aeolos.model

class MpApprovalDaUser(var contactId: Long = -1L, var userId: String? = null, var name: String? = null) {

    val displayName: String
        get() = if (name.isNullOrEmpty()) userId ?: "" else name ?: ""

    companion object {
        val NONE: MpApprovalDaUser = MpApprovalDaUser()
    }
}
