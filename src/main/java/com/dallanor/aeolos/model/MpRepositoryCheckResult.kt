/*
 * Pairs an array of account ids with an elapsed value, both fixed at construction.
 */
package com.dallanor.aeolos.model

class MpRepositoryCheckResult(
    val accountIds : LongArray,
    val elapsed : Long,
)
