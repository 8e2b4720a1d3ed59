/*
 * Holds a task mode and three string arguments for it.
 */
package app.account.task

data class RestartParam(
    val mode: Int,
    val data1: String,
    val data2: String,
    val data3: String
)
