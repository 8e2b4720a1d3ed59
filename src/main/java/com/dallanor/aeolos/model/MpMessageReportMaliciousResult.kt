/*
 * Carries the outcome of reporting messages as malicious: successful ids, and failures as an id
 * paired with an Int. The public getters turn a null list into an empty one.
 */
package com.dallanor.aeolos.model

data class MpMessageReportMaliciousResult(
    private val _successes: List<Long>?,
    private val _failures: List<Pair<Long, Int>>?,
) {
    companion object {
        fun create(successValues: List<Long>, failureValues: List<Pair<Long, Int>>) =
            MpMessageReportMaliciousResult(successValues, failureValues)

        fun empty() =
            MpMessageReportMaliciousResult(
                emptyList(),
                emptyList()
            )
    }

    /**
     * Equality compares the stored nullable lists, so a result holding null is not equal to one
     * holding empty lists, even though both getters return the same thing.
     */
    val successes: List<Long> get() = _successes ?: emptyList()

    val failures: List<Pair<Long, Int>> get() = _failures ?: emptyList()
}
