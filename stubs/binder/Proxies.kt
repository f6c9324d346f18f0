// Stands for Play services' binder plumbing (com.google.android.gms.internal's base proxy, the
// service client whose service it is, and the parcel helper), minified in the code: the proxy sends
// a parcel to the remote binder, one-way or waiting for the reply.
package binder

import android.os.IBinder
import android.os.Parcel
import clients.BaseServiceClient

/** A proxy of a remote AIDL interface named [descriptor], reached through [remote]. */
open class BaseProxy(private val remote: IBinder, @JvmField val descriptor: String) {

    /** A new request parcel, starting with the interface token. */
    fun obtainRequest(): Parcel {
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(descriptor)
        return parcel
    }

    /** Sends [data] as call [code] and gives the reply; a remote exception is rethrown here. */
    fun transact(data: Parcel, code: Int): Parcel {
        val reply = Parcel.obtain()
        try {
            remote.transact(code, data, reply, 0)
            reply.readException()
        } catch (e: RuntimeException) {
            reply.recycle()
            throw e
        } finally {
            data.recycle()
        }
        return reply
    }

    /** Sends [data] as call [code] without waiting for the remote side. */
    fun transactOneway(data: Parcel, code: Int) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }
}

/** The proxy of a service that a [ServiceClient] is bound to. */
open class ServiceProxy(remote: IBinder, descriptor: String) : BaseProxy(remote, descriptor)

/** A client bound to a Play services service, which it reaches through [getService]. */
abstract class ServiceClient : BaseServiceClient()

object ParcelHelper {

    /** The class loader that typed parcels are read with. */
    @JvmField
    val version: ClassLoader? = ParcelHelper::class.java.classLoader
}
