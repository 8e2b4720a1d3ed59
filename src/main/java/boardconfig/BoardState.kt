package boardconfig

/**
 * The board notification settings screens work on: the push account's setting, whose alarm is
 * the board switch and whose filter holds the excluded boards and the my-post options.
 */
typealias BoardState = app.pushdto.PushSettingDto
