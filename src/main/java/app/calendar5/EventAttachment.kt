package app.calendar5

/**
 * An event's attachment (name, size, type and where its data is) under the name most callers use.
 */
typealias EventAttachment = MpEventAttachment
