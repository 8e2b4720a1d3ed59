/*
 * Holds the calendar start-week and default-calendar strings that Gson fills by field name, and
 * returns each as an empty string when its key was absent.
 */
package com.dallanor.aeolos.data.v2.settings.calendar

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.model.v2.settings.MpSettingCalendar

class CalendarSettingDto : MpSettingCalendar {
    @SerializedName("startWeek")
    private var _startWeek: String? = null
    @SerializedName("defaultCalendar")
    private var _defaultCalendar: String? = null

    fun getStartWeek(): String {
        return _startWeek ?: ""
    }

    fun getDefaultCalendar(): String {
        return _defaultCalendar ?: ""
    }

    /**
     * Compares the raw fields, not the getters: an instance with _startWeek null and another with
     * it set to an empty string both return an empty string from getStartWeek() yet are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarSettingDto) return false

        if (_startWeek != other._startWeek) return false
        if (_defaultCalendar != other._defaultCalendar) return false

        return true
    }

    /**
     * Combines the same two raw fields that equals compares, so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = _startWeek?.hashCode() ?: 0
        result = 31 * result + (_defaultCalendar?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CalendarSettingDto(_startWeek=$_startWeek, _defaultCalendar=$_defaultCalendar)"
    }
}
