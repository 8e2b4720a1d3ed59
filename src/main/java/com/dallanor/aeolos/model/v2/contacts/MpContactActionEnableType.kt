/*
 * Names the three contact actions a state can be enabled for: mail, call and SMS.
 */
package com.dallanor.aeolos.model.v2.contacts

enum class MpContactActionEnableType { MAIL, CALL, SMS }
