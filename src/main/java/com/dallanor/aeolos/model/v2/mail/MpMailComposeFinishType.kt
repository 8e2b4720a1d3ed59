/*
 * Lists three finish kinds for mail compose: DRAFT, NO_DRAFT and CONTINUE.
 */
package com.dallanor.aeolos.model.v2.mail

enum class MpMailComposeFinishType {
    DRAFT,

    NO_DRAFT,

    CONTINUE,
}
