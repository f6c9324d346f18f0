package exception

/**
 * A mobile services failure that the user can resolve, for example by updating the services.
 */
interface ServiceResolvableApiException : ServiceApiException
