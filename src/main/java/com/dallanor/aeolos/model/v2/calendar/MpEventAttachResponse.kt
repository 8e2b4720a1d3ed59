package com.dallanor.aeolos.model.v2.calendar

/**
 * Marker type for the response to an event attachment request.
 */
interface MpEventAttachResponse {
}
