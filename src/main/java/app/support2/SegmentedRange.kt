/*
 * Describes a start-to-end range with tagged segments and a total.
 */
package app.support2

interface SegmentedRange {
    val start: Int
    val end: Int
    val segments: List<TaggedItem>
    val total: Int
}
