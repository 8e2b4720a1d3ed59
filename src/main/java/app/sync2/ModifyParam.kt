/*
 * Holds a modify command together with the message identities it applies to and an optional label.
 * Identities accumulate across addIdentities calls, and null or empty lists are ignored.
 */
package app.sync2

import com.dallanor.aeolos.model.MpMessageIdentity

class ModifyParam constructor(val command: String) {

    val identities: MutableList<MpMessageIdentity> = ArrayList()
    var label: String? = null
    fun addIdentities(identities: List<MpMessageIdentity>?) {
        if (identities.isNullOrEmpty()) {
            return
        }
        this.identities.addAll(identities)
    }

    override fun toString(): String {
        val sb = StringBuffer()
        sb.append("ModifyParam").append("{")
            .append(command).append(",")
            .append(identities).append(",")
            .append(label)
            .append("}")
        return sb.toString()
    }
}
