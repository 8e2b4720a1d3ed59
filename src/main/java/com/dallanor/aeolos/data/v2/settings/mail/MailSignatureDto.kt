/*
 * Exposes a signature's name and body as a string key/value pair, reading missing fields as empty
 * strings.
 */
package com.dallanor.aeolos.data.v2.settings.mail

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.model.v2.MpStringKeyValue

data class MailSignatureDto(
    @SerializedName("name") private var _name: String?,
    @SerializedName("data") private var _data: String?
) : MpStringKeyValue {
    override val key: String  get() = _name ?: ""
    override val value: String  get() = _data ?: ""
}
