/*
 * Treats exactly "N" or "Z" as negative; matching is case-sensitive.
 */
package app.support2

object ReadFlagChecker {

    fun isNegativeFlag(readFlag: String): Boolean {
        return (readFlag == "N") || (readFlag == "Z")
    }
}
