/*
 * Marker interface with no members for supported approval methods.
 */
package com.dallanor.aeolos.model.v2.eas

interface MpEasSupportedApprovalMethod
