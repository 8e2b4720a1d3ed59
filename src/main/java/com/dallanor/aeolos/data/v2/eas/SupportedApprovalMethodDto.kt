/*
 * Holds the raw supportedApprovalMethods string list from the response; both the list and its
 * elements may be null.
 */
package com.dallanor.aeolos.data.v2.eas

import com.dallanor.aeolos.model.v2.eas.MpEasSupportedApprovalMethod
import com.google.gson.annotations.SerializedName

class SupportedApprovalMethodDto : MpEasSupportedApprovalMethod {

    @SerializedName("supportedApprovalMethods")
    private var _methods: List<String?>? = null
}
