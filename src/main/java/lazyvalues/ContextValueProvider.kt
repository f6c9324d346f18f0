package lazyvalues

import android.content.Context
import androidx.preference.PreferenceManager

/** A value read from [context] when first needed: kind 2 is the app's default preferences. */
class ContextValueProvider(private val context: Context, @JvmField val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        2 -> PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        else -> throw IllegalStateException("No value of kind $kind")
    }
}
