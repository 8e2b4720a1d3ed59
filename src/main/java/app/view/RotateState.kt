package app.view

// Rotation range of the arrow and the color resource to tint it with.
internal data class RotateState(val start: Float, val end: Float, val color: Int)
