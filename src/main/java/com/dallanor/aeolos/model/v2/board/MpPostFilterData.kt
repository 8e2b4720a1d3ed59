/*
 * Pairs reported items with hidden notice ids; NONE holds none of either.
 */
package com.dallanor.aeolos.model.v2.board

data class MpPostFilterData(
    var reportedData: MpReportedData,
    var hiddenNotice: List<Long>,
) {
    companion object {
        val NONE = MpPostFilterData(MpReportedData.NONE, listOf())
    }
}
