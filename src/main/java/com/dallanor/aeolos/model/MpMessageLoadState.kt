/*
 * Lists message load states, each tied to a fixed integer from 0 to 5.
 */
package com.dallanor.aeolos.model

enum class MpMessageLoadState(val value: Int) {
    NotYet(0),
    Partial(1),
    LoadedRetryRequired(2),
    Loaded(3),
    Failed(4),
    Missing(5)
}
