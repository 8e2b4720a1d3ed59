package ri

/**
 * Three constants whose ordinals are 0, 1 and 2 in declared order.
 */
enum class n_2 {
    INVARIANT,
    IN,
    OUT
}
