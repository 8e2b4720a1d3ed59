/*
 * Names two monthly patterns: by date, or by the nth day of the week.
 */
package calendar.model

enum class MonthlyType {
    MONTHLY_BY_DATE,
    MONTHLY_BY_NTH_DAY_OF_WEEK
}
