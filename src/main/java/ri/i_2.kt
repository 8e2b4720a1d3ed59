package ri

/**
 * get reads V from a receiver of type T; n returns nested a_2.
 */
public interface i_2<T, V> : j_2<V>, (T) -> V {
    public fun n(): a_2<T, V>

    public fun get(receiver: T): V

    public interface a_2<T, V> : e_2<V>, (T) -> V
}
