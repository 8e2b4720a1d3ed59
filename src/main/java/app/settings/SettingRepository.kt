package app.settings

/**
 * Base of the per-service setting stores (mail, spam, address book, calendar, document approval).
 * [domain] names the group a store caches its settings under; stores that cache under another
 * name keep the empty default.
 */
abstract class SettingRepository {
    open val domain: String
        get() = ""
}
