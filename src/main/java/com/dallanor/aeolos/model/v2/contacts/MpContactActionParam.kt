/*
 * Bundles a contact change request: an Action, an untyped target and an optional draft. The
 * companion factories fix which target type goes with each action, and callers read the target
 * back with the matching type.
 */
package com.dallanor.aeolos.model.v2.contacts

class MpContactActionParam constructor(
    val action: Action,
    private val target: Any,
    private val draft: MpLocalDraftContact? = null
) {

    /**
     * Never null: DELETE requests carry no draft, so for them this yields
     * MpLocalDraftContact.empty().
     */
    val draftOrEmpty: MpLocalDraftContact
        get() = draft ?: MpLocalDraftContact.empty()

    /**
     * The cast is unchecked, so T must match what the factory stored: List<Long> for CREATE and
     * DELETE, Long for the two updates; a wrong T surfaces as a ClassCastException at the caller,
     * not here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getTarget(): T = target as T

    enum class Action { CREATE, DELETE, UPDATE_CONTENT, UPDATE_FAVORITE, MOVE }

    companion object {
        fun newCreate(
            folderRowIdList: List<Long>,
            draft: MpLocalDraftContact
        ) = MpContactActionParam(action = Action.CREATE, target = folderRowIdList, draft = draft)


        fun newDelete(
            contactRowIdList: List<Long>
        ) = MpContactActionParam(action = Action.DELETE, target = contactRowIdList, draft = null)


        fun newContentUpdate(
            contactRowId: Long,
            draft: MpLocalDraftContact
        ) = MpContactActionParam(action = Action.UPDATE_CONTENT, target = contactRowId, draft = draft)


        fun newFavoriteUpdate(
            contactRowId: Long,
            enabled: Boolean
        ) = MpContactActionParam(
            action = Action.UPDATE_FAVORITE,
            target = contactRowId,
            draft = MpLocalDraftContact.withFavorite(enabled)
        )
    }
}
