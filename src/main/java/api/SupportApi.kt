package api

/**
 * The support service of the legacy site, which the content repository holds for the calls of its
 * users; Retrofit builds it from this interface.
 */
interface SupportApi
