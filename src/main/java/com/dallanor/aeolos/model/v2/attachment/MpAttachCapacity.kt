/*
 * Declares an empty marker interface that tags attachment capacity types.
 */
package com.dallanor.aeolos.model.v2.attachment

interface MpAttachCapacity
