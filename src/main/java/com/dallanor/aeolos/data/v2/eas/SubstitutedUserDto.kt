package com.dallanor.aeolos.data.v2.eas

import app.calendar.sync2.DateParser
import app.util.DateFormatter
import com.dallanor.aeolos.model.v2.eas.MpSubstitutedUser
import com.google.gson.annotations.SerializedName as c_2
import org.joda.time.DateTime

class SubstitutedUserDto : MpSubstitutedUser {

    @c_2("emailAddress")
    private var _emailAddress: String? = null

    @c_2("startDate")
    private var _startDate: String? = null

    @c_2("endDate")
    private var _endDate: String? = null


    @c_2("contactId")
    private var _contactId: Long? = null


    /**
     * Absent or unparsed dates become DateFormatter.defaultDateTime(), so neither end of the range
     * is ever null.
     */
    override val startDate: DateTime
        get() = DateParser.parse(_startDate) ?: DateFormatter.defaultDateTime()

    override val endDate: DateTime
        get() = DateParser.parse(_endDate) ?: DateFormatter.defaultDateTime()

    /**
     * Returns the email address, or empty when absent.
     */
    override val userName: String
        get() = _emailAddress ?: ""


    override fun toString(): String {
        return "SubstitutedUserDto(" +
            "emailAddress='$userName', " +
            "startDate=$startDate, " +
            "endDate=$endDate)"
    }
}
