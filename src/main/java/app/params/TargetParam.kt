/*
 * Base type for download targets, each of which supplies a unique string key.
 */
package app.params

abstract class TargetParam {
    abstract val key: String
}
