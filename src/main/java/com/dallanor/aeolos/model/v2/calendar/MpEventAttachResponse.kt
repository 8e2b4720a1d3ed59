package com.dallanor.aeolos.model.v2.calendar

/**
 * The response to an event attachment upload: the server error and the link of the stored file.
 */
interface MpEventAttachResponse {
    val serverError: com.dallanor.aeolos.model.v2.MpServerError
    val link: String
}
