package wrapper

import android.os.IBinder
import com.google.android.gms.dynamic.IObjectWrapper

/** Reads the wrappers of remote objects that the Maps SDK's binders hand back. */
object ObjectWrapperStub {

    /** The wrapper behind [binder]. */
    @JvmStatic
    fun asInterface(binder: IBinder): IObjectWrapper = IObjectWrapper.Stub.asInterface(binder)
}
