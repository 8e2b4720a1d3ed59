package setting

/**
 * The /mo_setting request body is the push setting itself.
 */
typealias MpSettingRequestDto = app.pushdto.PushSettingDto
