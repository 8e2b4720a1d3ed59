/*
 * Gives each recipient role a contactCode and a slashCode integer pair.
 */
package com.dallanor.aeolos.model.v2.mail

enum class MpRecipientType(val contactCode: Int, val slashCode: Int) {
    NONE(0, 0),
    FROM(1, 1),
    TO(2429, 2529),
    CC(2430, 2530),
    BCC(2431, 2531);

    companion object
}
