package interceptor

/**
 * Groups the header interceptors of the shared NetworkInterceptors list.
 */
class LicenseEntry(val interceptors: List<HeaderInterceptor>)
