/*
 * Checks resolveSignature. With isEnabled true, it returns the data of the signature whose name
 * equals default. It returns an empty string when signatures are disabled or when no name matches.
 */
package com.dallanor.aeolos.data.v2.settings.mail

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class MailSignatureInfoDtoTest {
    private fun parse(json: String) = Gson().fromJson(json, MailSignatureInfoDto::class.java)

    @Test
    fun theDefaultSignatureIsResolvedByItsName() {
        // The match is made by name, not by list position: "work" is the second entry.
        val info = parse("""{"isEnabled":true,"default":"work","signatures":[{"name":"home","data":"H"},{"name":"work","data":"W"}]}""")
        assertEquals("W", info.resolveSignature())
    }

    @Test
    fun aDisabledOrUnknownSignatureResolvesToNothing() {
        assertEquals("", parse("""{"isEnabled":false,"default":"work","signatures":[{"name":"work","data":"W"}]}""").resolveSignature())
        assertEquals("", parse("""{"isEnabled":true,"default":"other","signatures":[{"name":"work","data":"W"}]}""").resolveSignature())
    }
}
