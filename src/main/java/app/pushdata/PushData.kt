package app.pushdata

/**
 * The data of a push server response: the push setting that the server holds.
 */
typealias PushData = app.pushdto.PushSettingDto
