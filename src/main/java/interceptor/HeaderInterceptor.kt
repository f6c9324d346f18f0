package interceptor

/**
 * One interceptor of the shared list that NetworkInterceptors builds.
 */
class HeaderInterceptor
