/*
 * Declares an empty internal marker interface with no members.
 */
package com.dallanor.aeolos.data.v2

internal interface DtoBase
