package eas

import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox

/**
 * What the document-approval screen shows: the box whose lists fill the pager.
 */
data class EasParams(val easBox: MpSystemEasBox)
