/*
 * The private constructor means block and unblock are the only instances, and they differ only in
 * their Action and its value string.
 */
package com.dallanor.aeolos.model

class MpMessageSpamActionParam private constructor(
    val action: Action,
) {
    companion object {

        private const val BLOCK = "block"
        private const val UNBLOCK = "unblock"
        val block = MpMessageSpamActionParam(Action.BLOCK)
        val unblock = MpMessageSpamActionParam(Action.UNBLOCK)
    }

    enum class Action(val value: String) {
        BLOCK("block"),
        UNBLOCK("unblock")
    }
}
