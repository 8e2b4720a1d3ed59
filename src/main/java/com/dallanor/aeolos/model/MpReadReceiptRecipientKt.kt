/*
 * Extension functions that count a recipient list's entries by read flag, scheduled-send cancel
 * status or withdraw status; each one scans the whole list and returns 0 for an empty list.
 */
package com.dallanor.aeolos.model

fun List<MpReadReceiptRecipient>.readCount() : Int = count { it.isRead }
/**
 * This count and the next one split entries into ENABLED and DONE, so an entry with any other
 * cancel status is counted by neither.
 */
fun List<MpReadReceiptRecipient>.cancelableCount() : Int = count { it.scheduleSendCancelStatus == MpReadReceiptRecipient.ScheduleSendCancelStatus.ENABLED }
fun List<MpReadReceiptRecipient>.cancelCount() : Int = count { it.scheduleSendCancelStatus == MpReadReceiptRecipient.ScheduleSendCancelStatus.DONE }
fun List<MpReadReceiptRecipient>.withdrawableCount() : Int = count { it.withdrawStatus == MpReadReceiptRecipient.WithdrawStatus.ENABLED }
fun List<MpReadReceiptRecipient>.withdrawCount() : Int = count { it.withdrawStatus == MpReadReceiptRecipient.WithdrawStatus.DONE }
