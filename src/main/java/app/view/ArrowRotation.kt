package app.view

/** Rotation of an expand arrow: turned half round when expanded. */
object ArrowRotation {
    @JvmStatic
    fun fromExpanded(expanded: Boolean): Float = if (expanded) 180f else 0f
}
