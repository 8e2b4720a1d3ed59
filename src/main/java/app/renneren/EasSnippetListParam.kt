/*
 * Bundles an EAS box, an optional search parameter and a filter mode into one key that compares
 * equal when all three match.
 */
package app.renneren

import app.common.enums.FilterMode
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox

class EasSnippetListParam (
    val box: MpSystemEasBox,
    val searchParam: MpSearchParam?,
    val listMode: FilterMode
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EasSnippetListParam) return false

        if (box != other.box) return false
        if (searchParam != other.searchParam) return false
        return listMode == other.listMode
    }

    override fun hashCode(): Int {
        var result = box.hashCode()
        // A null searchParam contributes 0, so two params without a search match.
        result = 31 * result + (searchParam?.hashCode() ?: 0)
        result = 31 * result + listMode.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed label is RenneRenParam, not the class name.
        return "RenneRenParam(box=$box, searchParam=$searchParam, listMode=$listMode)"
    }


}
