/*
 * Pairs a restore action with logged-in parameters; the private constructor forces creation
 * through the companion factories, which fix the action to ADD or UPDATE_ALL.
 */
package com.dallanor.aeolos.model

class MpAccountRestoreParam private constructor(
    val action: Action,
    val loggedParam: MpLoggedParam
) {
    enum class Action {
        ADD, UPDATE_ALL, UPDATE_AUTH_ONLY
    }

    companion object {
        fun createAdd(loggedParam: MpLoggedParam) = MpAccountRestoreParam(Action.ADD, loggedParam)

        fun createUpdateAll(loggedParam: MpLoggedParam) =
            MpAccountRestoreParam(Action.UPDATE_ALL, loggedParam)
    }
}
