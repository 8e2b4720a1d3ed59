/*
 * A request passed to DelayedRequestHandler, identified by its account and command code.
 */
package app.sync

import java.util.Objects

class SyncRequestEvent(
    val accountId: Long,
    val command: SyncCommand,
    val data: Any? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val sre = when (other) {
            is SyncRequestEvent -> other
            else -> return false
        }
        // data is ignored, so two requests for the same account and command are equal whatever
        // their payload; hashCode uses the same two fields.
        return this.accountId == sre.accountId && this.command.code == sre.command.code
    }

    override fun hashCode(): Int {
        return Objects.hash(accountId, command.code)
    }

    override fun toString(): String {
        return StringBuffer()
            .append("SyncRequestEvent{").append(accountId).append(",")
            .append(command).append(",")
            .append(if (data != null) data.hashCode() else "*").append("}")
            .toString()
    }
}
