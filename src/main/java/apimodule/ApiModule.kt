package apimodule

/**
 * The web-service side of the push features: [clientFactory] opens the sessions that convert the
 * service's replies.
 */
class ApiModule(@JvmField val clientFactory: Any?)
