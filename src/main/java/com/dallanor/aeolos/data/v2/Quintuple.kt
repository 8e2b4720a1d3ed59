package com.dallanor.aeolos.data.v2

/**
 * Five values carried together, like kotlin.Pair and kotlin.Triple.
 */
data class Quintuple<out A, out B, out C, out D, out E>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E
) {
    override fun toString(): String = "($first, $second, $third, $fourth, $fifth)"
}
