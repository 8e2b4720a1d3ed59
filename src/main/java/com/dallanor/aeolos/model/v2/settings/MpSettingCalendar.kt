/*
 * Declares a calendar settings type with no members to implement.
 */
package com.dallanor.aeolos.model.v2.settings

interface MpSettingCalendar {
}
