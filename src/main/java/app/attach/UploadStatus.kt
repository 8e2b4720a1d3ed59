/*
 * Lists five upload states; declaration order fixes each ordinal.
 */
package app.attach

enum class UploadStatus {
    SUCCESS, LOADING, INIT, CANCEL, DELAY;
}
