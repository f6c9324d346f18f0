// Stands for FirebaseApp under the minified names that the code reads, handing on to the real app:
// [a] its context, [b] its name, [c] its options (whose b is the application id), a() the check that
// it was not deleted, d() its persistence key.
package l6

import android.content.Context
import com.google.firebase.FirebaseApp

class f_2(private val app: FirebaseApp) {

    /** The app's options: [b] the application id. */
    class Options(@JvmField val b: String)

    @JvmField
    val a: Context = app.applicationContext

    @JvmField
    val b: String = app.name

    @JvmField
    val c = Options(app.options.applicationId)

    /** Throws when the app was deleted (reading its context checks it). */
    fun a() {
        app.applicationContext
    }

    fun d(): String = app.persistenceKey
}
