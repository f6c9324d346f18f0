package dispatch

import android.content.Context
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper

/** The binder that hands [context] to a Play services process. */
class BinderStub(context: Context) : IObjectWrapper by ObjectWrapper.wrap(context)
