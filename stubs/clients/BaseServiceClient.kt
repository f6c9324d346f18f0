// Stands for Play services' base client of a bound service (BaseGmsClient), minified in the code:
// [getService] gives the proxy of the connected service.
package clients

abstract class BaseServiceClient {

    /** The proxy of the connected service, or null before the connection. */
    abstract fun getService(): Any?
}
