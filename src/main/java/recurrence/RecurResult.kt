/*
 * Holds a rule-building status and its rule string, compared by value. equals and hashCode use
 * both fields, so equal results hash alike. Error results from the builder carry an empty
 * ruleString.
 */
package recurrence

class RecurResult(val recurStatus: RecurStatus, val ruleString: String) {
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is RecurResult -> return false
            recurStatus != other.recurStatus -> return false
            ruleString != other.ruleString -> return false
            else -> return true
        }
    }

    override fun hashCode(): Int {
        var result = recurStatus.hashCode()
        result = 31 * result + ruleString.hashCode()
        return result
    }

    override fun toString(): String {
        return "MpRecurrence(recurStatus=$recurStatus, ruleString=$ruleString)"
    }
}
