package model

import app.settings.PushSettings

/**
 * The document approval (EAS) part of the push settings, as the EAS kind settings screen edits it:
 * the EAS notification switch (group.level, 1 = on) and the ids of the EAS kinds left out of the
 * notifications.
 */
data class KindFilter(
    val group: Group,
    val kindIds: List<Int>?
) {
    /**
     * The notification switch of the group the kinds belong to.
     */
    data class Group(val level: Int)

    companion object {
        /**
         * EAS is the notify_all option1 switch; the left-out kinds are exclude_eas.
         */
        fun from(settings: PushSettings): KindFilter =
            KindFilter(Group(settings.options.option1), settings.excludeEas)
    }
}
