/*
 * Maps a remote config's version, priority and minimum version onto SegmentedRange, filling each
 * absent field with a fixed default.
 */
package com.dallanor.aeolos.data.v2.firebase

import app.support2.PriorityNotifier
import app.support2.SegmentedRange
import app.support2.TaggedItem
import com.google.gson.annotations.SerializedName

data class AppRemoteConfigDto(
    @SerializedName("version") private val _version: Int?,
    @SerializedName("priority") private val _priority: Int?,
    @SerializedName("minVersion") private val _minVersion: Int?,
    @SerializedName("descriptions") private val _descriptions: List<UpdateDescriptionDto>?
) : SegmentedRange {

    /**
     * An absent "version" falls back to this literal constant rather than to zero.
     */
    override val total: Int get() = _version ?: 1051400
    /**
     * Without "priority", start takes the value of the NORMAL priority.
     */
    override val start: Int get() = _priority ?: PriorityNotifier.Priority.NORMAL.getPriority()
    override val end: Int get() = _minVersion ?: 0
    /**
     * Entries are UpdateDescriptionDto objects; an absent list gives an empty one.
     */
    override val segments: List<TaggedItem> get() = _descriptions ?: emptyList()
}
