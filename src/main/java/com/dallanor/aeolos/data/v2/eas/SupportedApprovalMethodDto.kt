package com.dallanor.aeolos.data.v2.eas

import com.dallanor.aeolos.model.v2.eas.MpEasSupportedApprovalMethod
import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds supportedApprovalMethods; the list and each of its entries may be null.
 */
class SupportedApprovalMethodDto : MpEasSupportedApprovalMethod {

    @c_2("supportedApprovalMethods")
    private var _methods: List<String?>? = null
}
