package com.dallanor.aeolos.model

/**
 * Marker interface with no members; implementers are recognised by type alone.
 */
interface MpCancelCallback
