/*
 * Names the app's own ATTACH parameters and tells whether an attachment is marked as a service
 * link through X-DALLANOR-ATTACH-TYPE.
 */
package calendar

import app.calendar5.LinkType
import net.fortuna.ical4j.model.property.Attach

object CustomAttachParams {
    // Non-standard parameters of ATTACH properties
    private val KEYS = listOf(
        "X-DALLANOR-ATTACH-ID",
        "X-DALLANOR-FILENAME",
        "X-DALLANOR-FILE-SIZE",
        "X-DALLANOR-CONTENT-TYPE",
        "X-DALLANOR-ATTACH-TYPE"
    )

    fun isCustomParam(name: String): Boolean {
        // Matching is exact and case-sensitive.
        return KEYS.contains(name)
    }

    fun isServiceLink(attach: Attach): Boolean {
        val parameter = attach.getParameter<net.fortuna.ical4j.model.Parameter>("X-DALLANOR-ATTACH-TYPE")
        return parameter?.value == LinkType.DALLANOR_LINK.value
    }
}
