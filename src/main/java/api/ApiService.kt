package api

/**
 * The common type of the Retrofit interfaces that ApiFactory creates; a caller casts it to the
 * interface of the ApiCategory it asked for.
 */
interface ApiService
