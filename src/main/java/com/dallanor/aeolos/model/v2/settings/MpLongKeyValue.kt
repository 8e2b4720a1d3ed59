/*
 * A marker interface with no members.
 */
package com.dallanor.aeolos.model.v2.settings

interface MpLongKeyValue
