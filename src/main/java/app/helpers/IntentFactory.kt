package app.helpers

import android.content.Context
import android.content.Intent

object IntentFactory {

    /** An explicit intent for [target]; without a context it names the class alone. */
    @JvmStatic
    fun create(context: Context?, target: Class<*>): Intent =
        if (context != null) Intent(context, target) else Intent().setClassName("", target.name)
}
