/*
 * Declares a store of message ids with a capacity, a count and reads by position.
 */
package com.dallanor.aeolos.model

interface MpMessageIdCache {
    val capacity: Int
    val count: Int
    fun getIdAt(position: Int): Long
    fun add(id: Long)
}
