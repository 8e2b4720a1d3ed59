/*
 * Maps each message flag to its single-letter string value.
 */
package com.dallanor.aeolos.model.v2.mail

enum class MpMessageFlag(val value: String) {
    READ("Y"),
    UNREAD("N"),
    FORWARD("F"),
    REPLY("R"),
    SENT("S"),
    EXTERNAL("Z");
}
