/*
 * Holds one account property as a tag, key and value in nullable backing fields; the non-null
 * getters return those fields and turn any null into an empty string, and the four-argument
 * constructor sets id to 0.
 */
package app.mail.model

import com.dallanor.aeolos.model.MpProperty

class AccountProperty() : MpProperty {
    /**
     * Stays -1 when the no-argument constructor is used, and accountId returns it unchanged.
     */
    var propertyAccountId: Long = -1
    var id: Long = 0
    var tagOrNull: String? = null
    var keyOrNull: String? = null
    var valueOrNull: String? = null

    constructor(id: Long, accountId: Long, tag: String, key: String, value: String) : this() {
        this.id = id
        this.propertyAccountId = accountId
        this.tagOrNull = tag
        this.keyOrNull = key
        this.valueOrNull = value
    }

    constructor(accountId: Long, tag: String, key: String, value: String) : this(
        0,
        accountId,
        tag,
        key,
        value
    )

    companion object

    val accountId: Long
        get() {
            return propertyAccountId
        }
    val tag: String
        get() {
            return tagOrNull ?: ""
        }
    val key: String
        get() {
            return keyOrNull ?: ""
        }
    val value: String
        get() {
            return valueOrNull ?: ""
        }
}
