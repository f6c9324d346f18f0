package services

/**
 * Holds the Retrofit service that a network data source calls.
 */
class ServiceHolder(@JvmField val api: Any)
