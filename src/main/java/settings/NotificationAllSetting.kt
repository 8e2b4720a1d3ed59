package settings

/**
 * The "notify all" push setting kept as JSON in user_settings.notify_all. A new account starts
 * with notifications on.
 */
data class NotificationAllSetting(val isEnabled: Boolean = true) {
    companion object {
        fun createDefault() = NotificationAllSetting()
    }
}
