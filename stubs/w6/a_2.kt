// Stands in for Crashlytics' analytics event logger (com.google.firebase.crashlytics.internal.analytics)
// under the name that the minified code gave it: what Crashlytics hands its breadcrumb events to.
package w6

import android.os.Bundle

interface a_2 {

    /** Logs a Crashlytics event with its [params]. */
    fun h(params: Bundle?)
}
