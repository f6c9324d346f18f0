// Stands for the Maps SDK's proxy of its remote projection delegate (IProjectionDelegate),
// minified in the code.
package projection

import android.os.IBinder
import binder.BaseProxy

class ProjectionDelegateProxy(remote: IBinder) :
    BaseProxy(remote, "com.google.android.gms.maps.internal.IProjectionDelegate")
