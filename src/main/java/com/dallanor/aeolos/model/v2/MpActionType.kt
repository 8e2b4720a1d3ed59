/*
 * Enumerates three action kinds, each with an integer code 0, 1 or 2.
 */
package com.dallanor.aeolos.model.v2

enum class MpActionType(
    private val value: Int
) {

    ACTION_MAIL(0),
    ACTION_CALL(1),
    ACTION_SMS(2);

}
