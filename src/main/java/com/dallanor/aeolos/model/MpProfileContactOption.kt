/*
 * Option codes; isNotRequired is true only for a string exactly equal to N.
 */
package com.dallanor.aeolos.model

enum class MpProfileContactOption {
    Y, R, O, S, N;

    companion object {
        fun isNotRequired(isRequired: String) : Boolean {
            return isRequired == N.name
        }
    }
}
