package ri

/**
 * Empty body; only fixes a_2's result type to the same V.
 */
interface j_2<V> : a_2<V> {
}
