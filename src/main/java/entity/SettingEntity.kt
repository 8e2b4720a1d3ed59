/*
 * Mutable key-value setting scoped to an account and domain, compared by value across all six
 * fields including the sync timestamp.
 */
package entity

class SettingEntity(
    var id: Long = 0L,
    var accountId: Long = -1L,
    var domain: String = "",
    var name: String = "",
    var value: String = "",
    var lastSynced: Long = 0L,
) {
    companion object Factory {
        /**
         * Stamps lastSynced with the current wall-clock millis and leaves id at 0. Because equals
         * compares lastSynced, two create calls with the same arguments are equal only if they
         * land in the same millisecond.
         */
        fun create(accountId: Long, domain: String, name: String, value: String) =
            SettingEntity(
                accountId = accountId,
                domain = domain,
                name = name,
                value = value,
                lastSynced = System.currentTimeMillis()
            )
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is SettingEntity -> false
        id != other.id -> false
        accountId != other.accountId -> false
        domain != other.domain -> false
        name != other.name -> false
        value != other.value -> false
        lastSynced != other.lastSynced -> false
        else -> true
    }

    /**
     * Folds the six equals fields in order with multiplier 31, so equal instances hash alike.
     */
    override fun hashCode() = 31 *
            (31 *
                    (31 *
                            (31 *
                                    (31 *
                                            id.hashCode() +
                                            accountId.hashCode()) +
                                    domain.hashCode()) +
                            name.hashCode()) +
                    value.hashCode()) + lastSynced.hashCode()

    override fun toString() =
        "MpSettingEntity(id=$id, accountId=$accountId, domain=$domain, name=$name, value=$value, lastSynced=$lastSynced)"
}
