/*
 * Keeps timestamps and a migration flag for the repository under fixed names in a PreferenceStore
 * created with "repository-pref". Each value has a get/set pair that maps to getLong/putLong or
 * getBoolean/putBoolean. Two of the values are also exposed as properties built on that pair.
 */
package app.prefs2

import android.content.Context
import app.prefs.PreferenceStore

/**
 * Keeps the times of the repository's last maintenance runs and whether the last migration succeeded.
 */
class RepositoryPrefs(appContext: Context) : PreferenceStore(
    appContext = appContext,
    key = "repository-pref"
) {
    /**
     * Writes the same values the getters use as defaults, 0 for each time and true for the flag,
     * so afterwards every getter reads as if nothing had been stored.
     */
    fun resetSyncState() {
        setLastAutoProfileUpdated(0L)
        setLastForceTokenUpdated(0L)
        setLastStorageOptimized(0L)
        setLastCalendarHierarchyUpdated(0L)
        setLastSettingUpdated(0L)
        setLastMigrationSucceeded(true)
    }

    fun getLastSettingUpdated(): Long = getLong("last-setting-updated", 0L)
    fun setLastSettingUpdated(value: Long) = putLong("last-setting-updated", value)

    /** The same value as a property; 0 until the first update. */
    var lastSettingUpdated: Long
        @JvmName("lastSettingUpdatedValue") get() = getLastSettingUpdated()
        @JvmName("storeLastSettingUpdated") set(value) = setLastSettingUpdated(value)

    fun getLastAutoProfileUpdated(): Long =
        getLong("last-auto-profile-updated", 0L)
    fun setLastAutoProfileUpdated(value: Long) =
        putLong("last-auto-profile-updated", value)

    fun getLastCalendarHierarchyUpdated(): Long =
        getLong("last-calendar-hierarchy-updated", 0L)
    fun setLastCalendarHierarchyUpdated(value: Long) =
        putLong("last-calendar-hierarchy-updated", value)

    /** The same value as a property; 0 marks the hierarchy as never updated. */
    var lastCalendarHierarchyUpdated: Long
        @JvmName("lastCalendarHierarchyUpdatedValue") get() = getLastCalendarHierarchyUpdated()
        @JvmName("storeLastCalendarHierarchyUpdated") set(value) = setLastCalendarHierarchyUpdated(value)

    fun getLastForceTokenUpdated(): Long =
        getLong("last-force-token-updated", 0L)
    fun setLastForceTokenUpdated(value: Long) =
        putLong("last-force-token-updated", value)

    fun getLastStorageOptimized(): Long = getLong("last-storage-optimized", 0L)
    fun setLastStorageOptimized(value: Long) = putLong("last-storage-optimized", value)

    /**
     * Defaults to true, so a store that has never recorded a migration reports success.
     */
    fun isLastMigrationSucceeded(): Boolean =
        getBoolean("is-last-migration-succeeded", true)
    fun setLastMigrationSucceeded(value: Boolean) =
        putBoolean("is-last-migration-succeeded", value)

}
