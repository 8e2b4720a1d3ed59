package ri

/**
 * Joins a_2 and xh.d_2 under one result type R.
 */
public interface e_2<R> : a_2<R>, xh.d_2<R>
