/*
 * States a resource can report; MpResource factories create LOADING, SUCCESS and ERROR.
 */
package com.dallanor.aeolos.model

enum class MpStatus {
    LOADING,
    ERROR,
    CANCELED,
    SUCCESS
}
