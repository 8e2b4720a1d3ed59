/*
 * Maps a substitute-user entry onto MpSubstitutedUser; userName is taken from the email address,
 * and both dates are parsed on each read.
 */
package com.dallanor.aeolos.data.v2.eas

import app.calendar.sync2.DateParser
import app.util.DateFormatter
import com.dallanor.aeolos.model.v2.eas.MpSubstitutedUser
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class SubstitutedUserDto : MpSubstitutedUser {

    @SerializedName("emailAddress")
    private var _emailAddress: String? = null

    @SerializedName("startDate")
    private var _startDate: String? = null

    @SerializedName("endDate")
    private var _endDate: String? = null


    @SerializedName("contactId")
    private var _contactId: Long? = null


    /**
     * When DateParser.parse returns null, the getter gives DateFormatter.defaultDateTime(), so
     * startDate and endDate are never null but can both equal that default.
     */
    override val startDate: DateTime
        get() = DateParser.parse(_startDate) ?: DateFormatter.defaultDateTime()

    override val endDate: DateTime
        get() = DateParser.parse(_endDate) ?: DateFormatter.defaultDateTime()

    override val userName: String
        get() = _emailAddress ?: ""


    override fun toString(): String {
        return "SubstitutedUserDto(" +
            "emailAddress='$userName', " +
            "startDate=$startDate, " +
            "endDate=$endDate)"
    }
}
