package bitmapfactory

import android.os.IBinder
import android.os.Parcel

/**
 * The client side of the remote factory of marker images: requests carry the interface
 * [descriptor] and go to [remote] as binder transactions.
 */
open class BitmapFactoryProxy(
    private val remote: IBinder,
    private val descriptor: String,
) : BitmapFactoryDelegate {

    override fun asBinder(): IBinder = remote

    /** A new request, headed by the interface descriptor. */
    fun obtainRequest(): Parcel = Parcel.obtain().apply { writeInterfaceToken(descriptor) }

    /**
     * Sends [request] as transaction [code] and gives the reply, whose remote exception (if any)
     * is rethrown here. The request is recycled; the caller recycles the reply.
     */
    fun transact(request: Parcel, code: Int): Parcel {
        val reply = Parcel.obtain()
        try {
            remote.transact(code, request, reply, 0)
            reply.readException()
        } catch (e: Throwable) {
            reply.recycle()
            throw e
        } finally {
            request.recycle()
        }
        return reply
    }
}
