package ri

/**
 * Declares no members beyond i_2 and j_2 sharing the same V.
 */
public interface f_2<T, V> : i_2<T, V>, j_2<V>
