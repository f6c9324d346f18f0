package app.util4

import android.os.IBinder
import android.os.IInterface

/**
 * A proxy of a map service object that lives in another process, reached through [remote] under
 * the interface [descriptor]. kind tells the proxied interfaces apart.
 */
open class RemoteMap(
    val remote: IBinder,
    val descriptor: String,
    val kind: Int,
) : IInterface {

    override fun asBinder(): IBinder = remote
}
