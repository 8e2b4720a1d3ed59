package com.dallanor.aeolos.data.v2.settings.mail

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.model.v2.MpMailSignatureInfo
import com.dallanor.aeolos.model.v2.MpStringKeyValue

data class MailSignatureInfoDto(
    @SerializedName("isEnabled") private val _isEnabled: Boolean?,
    @SerializedName("default") private val _default: String?,
    @SerializedName("signatures") private val _signatures: List<MailSignatureDto>?
) : MpMailSignatureInfo {
    /**
     * An absent isEnabled flag counts as disabled.
     */
    override val isEnabled get() = _isEnabled ?: false

    // The default names the signature to use, so it is both the key looked up and its value here.
    override val signatureKey: String get() = _default.orEmpty()

    override val defaultValue: String get() = _default.orEmpty()

    // Each signature is exposed with its name as key and its data as value.
    override val keyValues: List<MpStringKeyValue> get() = _signatures ?: emptyList()

    companion object {
        /**
         * This is the shared empty instance: disabled, with no default and no signatures.
         */
        private val NONE = MailSignatureInfoDto(false, "", emptyList())

        val none get() = NONE
    }
}
