/*
 * Two named start modes: INIT and INTRO_SKIP.
 */
package app.login2

enum class StartMode {
    INIT,
    INTRO_SKIP
}
