/*
 * Pairs a step label with a mutable onStep flag, shown by toString.
 */
package app.login4

data class LoginSteps(val label: String, var onStep: Boolean = false) {
    override fun toString(): String = "MpLoginSteps(label=$label, onStep=$onStep)"
}
