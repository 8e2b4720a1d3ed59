package entity

import android.content.Context
import com.dallanor.aeolos2.R

/**
 * Singleton that resolves folder placeholder keys to user-visible display labels.
 *
 * Known placeholder keys (e.g., __SELFADDRESS__) are mapped to localized labels
 * loaded from string resources; unknown keys are returned unchanged.
 */
object ContactFolderLabels {

    /**
     * Empty until loadLabels runs, so until then resolveLabel returns every key unchanged.
     */
    private val resolvedLabelsStore: MutableList<Pair<String, String>> = mutableListOf()

    /**
     * Known placeholder key → string resource ID mapping.
     */
    private val folderLabelResources: List<Pair<String, Int>> = listOf(
        "__NOSOSOK__"           to R.string.contacts_unattached,
        "__COMMADDRESS__"       to R.string.contacts_folder_public,
        "__SELFADDRESS__"       to R.string.contacts_folder_personal,
        "__COMMGROUP__"         to R.string.contacts_folder_public_group,
        "__EXTERNAL_3932d629fb5e2be9d09b3a4485b3cc9d__"       to R.string.contacts_folder_external,
        "__ORG_WIDE_a14b953cdbea8e3373bb3cf4d09de0c0__"       to R.string.contacts_folder_organization_wide,
        "__DIST_GROUP_184c15bfa7014425ad6d27050871a1ce__"       to R.string.contacts_folder_distribution_group,
        "__RECENT_68912c9b31ea1bf39e22348a1b33ff26__"          to R.string.contacts_folder_recent,
    )

    /**
     * Returns the list of resolved label pairs (key to display label).
     */
    val resolvedLabels: List<Pair<String, String>>
        get() = resolvedLabelsStore

    /**
     * Resolve a raw folder key to a user-visible display label.
     *
     * @param key The raw value. May be a placeholder such as __SELFADDRESS__
     *             or any other text.
     * @return The localized display label, or the original key if no mapping exists.
     */
    fun resolveLabel(key: String): String {
        // The key must match exactly, including any suffix; unknown keys pass through as is.
        return resolvedLabelsStore.firstOrNull { it.first == key }?.second ?: key
    }

    /**
     * Load (or reload) the label resources from the provided context.
     *
     * @param context Context for string resource access.
     */
    fun loadLabels(context: Context) {
        // Clearing first means a second load still leaves eight entries, not sixteen.
        resolvedLabelsStore.clear()
        // The labels come from this context, so a later reload with another context replaces them
        // all.
        folderLabelResources.forEach { (key, resId) ->
            resolvedLabelsStore.add(Pair(key, context.getString(resId)))
        }
    }
}
