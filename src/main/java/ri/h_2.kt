package ri

/**
 * get takes no receiver here, unlike i_2, which reads from one.
 */
public interface h_2<V> : j_2<V>, () -> V {
    fun get(): V
}
