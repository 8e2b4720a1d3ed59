/*
 * Pairs a document box with its unread count for a badge.
 */
package com.dallanor.aeolos.model.v2.eas

data class MpEasUnreadBadge(
    val type: MpSystemEasBox,
    val value: Long
)
