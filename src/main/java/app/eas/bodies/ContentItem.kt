/*
 * Sealed root type of the items that the fragment's attached-document list shows.
 */
package app.eas.bodies

sealed class ContentItem
