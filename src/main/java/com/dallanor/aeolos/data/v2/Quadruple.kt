/*
 * Holds four nullable slots with value semantics: two instances are equal when all four slots are
 * equal, and the hash folds each slot's hash with multiplier 31, counting null as 0.
 */
package com.dallanor.aeolos.data.v2

internal class Quadruple<T1, T2, T3, T4> {
    private var first: T1? = null
    private var second: T2? = null
    private var third: T3? = null
    private var fourth: T4? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Quadruple<*, *, *, *>) return false

        if (first != other.first) return false
        if (second != other.second) return false
        return if (third != other.third) false else fourth == other.fourth
    }

    override fun hashCode(): Int {
        // For example, slot hashes 1, 0, 0, 0 give 1*31*31*31 = 29791.
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        result = 31 * result + (third?.hashCode() ?: 0)
        result = 31 * result + (fourth?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Quadruple(first=$first, second=$second, third=$third, fourth=$fourth)"
    }
}
