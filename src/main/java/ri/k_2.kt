package ri

/**
 * Has a single member, f, which returns a c_2.
 */
interface k_2 {
    fun f(): c_2
}
