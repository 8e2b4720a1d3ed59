/*
 * Declares lookup and insert of user settings rows keyed by email address.
 */
package app.contacts5

import entity.UserSettingsEntity

interface EmailDao {

    fun findByEmail(email: String): UserSettingsEntity?

    fun insert(userinfo: UserSettingsEntity)

    /** Same as findByEmail. */
    fun getByEmail(email: String): UserSettingsEntity?
}
