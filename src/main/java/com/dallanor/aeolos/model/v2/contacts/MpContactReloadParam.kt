/*
 * Describes a contact reload request, for either changed data only or specific system folders; the
 * private constructor forces use of the two factories, which pair each Target with its payload.
 */
package com.dallanor.aeolos.model.v2.contacts

import com.dallanor.aeolos.model.MpSystemContactFolder

class MpContactReloadParam private constructor(
    val target: Target,
    private val value: Any?
) {
    enum class Target {
        CHANGED_ONLY, SPECIFIC_FOLDERS
    }

    fun <T> getValueOr(defaultValue: T): T = value as? T ?: defaultValue

    companion object {
        fun changedOnly(): MpContactReloadParam = MpContactReloadParam(Target.CHANGED_ONLY, Unit)

        fun specificFolders(folders: List<MpSystemContactFolder>): MpContactReloadParam =
            MpContactReloadParam(Target.SPECIFIC_FOLDERS, folders)
    }
}
