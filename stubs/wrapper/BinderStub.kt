// Stands for the wrapping of objects across binders in Play services (IObjectWrapper.Stub and
// ObjectWrapper) under the name that the code gives it, and hands on to them.
package wrapper

import android.os.IBinder
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper

object BinderStub {

    /** The object wrapper that [binder] stands for, or null when there is no binder. */
    @JvmStatic
    fun asInterface(binder: IBinder?): IObjectWrapper? = binder?.let { IObjectWrapper.Stub.asInterface(it) }

    /** The object that [wrapper] holds. */
    @JvmStatic
    fun unwrap(wrapper: IObjectWrapper): Any? = ObjectWrapper.unwrap<Any?>(wrapper)
}
