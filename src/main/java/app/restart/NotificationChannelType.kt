package app.restart

/**
 * The app's notification channels. GENERAL carries every mail, calendar, board, document and
 * account notification; SUMMARY is the group summary posted over them (its notifyId is the
 * notification id of that summary).
 */
enum class NotificationChannelType(
    val id: String,
    val title: String,
    val groupKey: String,
    val notifyId: Int,
) {
    GENERAL("aeolos_general", "General", "com.dallanor.aeolos.GENERAL", 1),
    SUMMARY("aeolos_summary", "Summary", "com.dallanor.aeolos.GENERAL", 0);

    /** Same as [id]. */
    val channelId: String get() = id

    /** The channel's visible name. */
    val channelName: String get() = title
    val displayName: String get() = title
    val groupName: String get() = title
    val tag: String get() = title
}
