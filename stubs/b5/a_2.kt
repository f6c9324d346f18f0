package b5

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/**
 * Stands for the base of the Play services binder proxies (kept to itself by the library): [f] is
 * the remote binder and [g] the interface descriptor; [I] starts a request parcel and [M] sends it
 * as transaction [code], reading the reply's exception.
 */
open class a_2(@JvmField val f: IBinder, @JvmField val g: String) : IInterface {

    override fun asBinder(): IBinder = f

    fun I(): Parcel = Parcel.obtain().apply { writeInterfaceToken(g) }

    fun M(data: Parcel, code: Int) {
        val reply = Parcel.obtain()
        try {
            f.transact(code, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }
}
