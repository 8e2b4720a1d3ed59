package ri

/**
 * Joins a_2 and Function under one result type R.
 */
public interface e_2<R> : a_2<R>, Function<R>
