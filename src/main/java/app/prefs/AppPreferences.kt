/*
 * Boolean flags for the lock screen, mail tooltip, first run, permission guides and terms
 * acceptance, kept in the "undeletable-pref" file through PreferenceStore. Each getter shares its
 * key with one setter, and setters write synchronously through commit.
 */
package app.prefs

import android.content.Context

class AppPreferences(appContext: Context) : PreferenceStore(appContext, "undeletable-pref") {

  fun isLockScreenEnabled(): Boolean {
    return getBoolean("enable_lock_screen", false)
  }

  fun isTooltipMail(): Boolean {
    return getBoolean("tooltip_mail", false)
  }

  fun isFirstContactPermissionGuide(): Boolean {
    // The first-run and permission-guide flags default to true when nothing is stored, so a fresh
    // install treats them as still pending.
    return getBoolean("app_first_contact_permission_guilde", true)
  }

  fun isFirstRun(): Boolean {
    return getBoolean("app_first_run", true)
  }

  fun isFirstStoragePermissionGuide(): Boolean {
    return getBoolean("app_first_storage_permission_guilde", true)
  }

  fun isTermsOfServiceAccepted(): Boolean {
    return getBoolean("terms_of_service", false)
  }

  /**
   * Changing any key string here leaves the value stored under the old key unreachable.
   */
  fun setFirstContactPermissionGuide(value: Boolean) {
    putBoolean("app_first_contact_permission_guilde", value)
  }

  fun setFirstRun(value: Boolean) {
    putBoolean("app_first_run", value)
  }

  fun setFirstStoragePermissionGuide(value: Boolean) {
    putBoolean("app_first_storage_permission_guilde", value)
  }

  fun setLockScreenEnabled(value: Boolean) {
    putBoolean("enable_lock_screen", value)
  }

  fun setTermsOfService(value: Boolean) {
    putBoolean("terms_of_service", value)
  }

  fun setTooltipMail(value: Boolean) {
    putBoolean("tooltip_mail", value)
  }

  companion object
}
