package app.calendar5

/**
 * An event row of the calendar provider identified by its id, server URI and etag, under the name
 * most callers use.
 */
typealias EventIdentity = MpEventIdentity
