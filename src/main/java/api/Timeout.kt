/*
 * Named timeout presets in milliseconds, each with equal connect, read and write values;
 * buildClient uses SYSTEM_DEFAULT, 10000 ms, unless told otherwise.
 */
package api

enum class Timeout(
    val connectTimeout: Long,
    val readTimeout: Long,
    val writeTimeout: Long
) {
    VERY_FAST(1_500, 1_500, 1_500),
    FAST(3_000, 3_000, 3_000),
    NORMAL(7_000, 7_000, 7_000),
    SLOW(15_000, 15_000, 15_000),
    VERY_SLOW(30_000, 30_000, 30_000),
    SYSTEM_DEFAULT(10_000, 10_000, 10_000)
}
