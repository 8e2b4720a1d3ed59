/*
 * Records which message ids succeeded or failed for one spam action. The successes and failures
 * getters turn a null list into an empty one.
 */
package com.dallanor.aeolos.model

data class MpMessageSpamResult(
    private val _action: MpMessageSpamActionParam,
    private val _successes: List<Long>?,
    private val _failures: List<Long>?,
) {
    companion object {
        fun create(
            actionParam: MpMessageSpamActionParam,
            successIds: List<Long>,
            failureIds: List<Long>,
        ) = MpMessageSpamResult(actionParam, successIds, failureIds)

        /**
         * An empty result still reports block as its action, so actionParam alone cannot tell an
         * empty result from a real block result.
         */
        fun empty() = MpMessageSpamResult(MpMessageSpamActionParam.block, emptyList(), emptyList())
    }

    val actionParam: MpMessageSpamActionParam get() = _action

    val successes: List<Long> get() = _successes ?: emptyList()

    val failures: List<Long> get() = _failures ?: emptyList()
}
