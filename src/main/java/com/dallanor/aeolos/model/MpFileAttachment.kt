/*
 * Declares a marker interface with no members for attachment types.
 */
package com.dallanor.aeolos.model

interface MpFileAttachment
