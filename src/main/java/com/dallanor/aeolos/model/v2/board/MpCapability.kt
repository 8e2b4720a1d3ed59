/*
 * Board permissions; a board counts as accessible when it is manageable or readable, whether or
 * not it is writable.
 */
package com.dallanor.aeolos.model.v2.board

interface MpCapability {
    val isReadable: Boolean
    val isWritable: Boolean
    val isManageable: Boolean
    val isAccessible: Boolean
        get() = this.isManageable || this.isReadable
}
