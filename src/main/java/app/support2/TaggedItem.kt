/*
 * Gives an item a title and a list of tags.
 */
package app.support2

interface TaggedItem {
    val title: String
    val tags: List<String>
}
