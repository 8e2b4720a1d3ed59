/*
 * Marker interface with no members; implementing it adds nothing but the type.
 */
package com.dallanor.aeolos.model

interface MpProperty
