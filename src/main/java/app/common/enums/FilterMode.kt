/*
 * Distinguishes a basic mode from a filtered one; there are only these two states.
 */
package app.common.enums

enum class FilterMode {
    BASIC,
    FILTERED
}
