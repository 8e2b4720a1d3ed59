package settings

/**
 * The push setting for replies to the user's own board posts, kept as JSON in
 * user_settings.my_post_notification. A new account starts with it on.
 */
data class NotificationMyPostSetting(val isEnabled: Boolean = true) {
    companion object {
        fun createDefault() = NotificationMyPostSetting()
    }
}
