/*
 * Severity follows declaration order; a minimum of NONE, ranked above ERROR, silences every
 * message.
 */
package app.log2

enum class LogLevel { DEBUG, INFO, ERROR, NONE }
