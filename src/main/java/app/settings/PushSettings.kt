package app.settings

/**
 * The push account's notification settings that PushRepository publishes.
 */
typealias PushSettings = app.pushdto.PushSettingDto
