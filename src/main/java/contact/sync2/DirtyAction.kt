/*
 * Each priority is the flag value ContactSyncQuery filters dirty rows by.
 */
package contact.sync2

enum class DirtyAction(val priority: Int) {

    UPDATE(1),
    CREATE(2),

    DELETE(3)
}
