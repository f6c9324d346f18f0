package navigation

import android.content.Context
import android.content.Intent

object Intents {

    /**
     * An explicit intent for the [component] screen.
     */
    fun create(context: Context, component: Class<*>): Intent = Intent(context, component)
}
