package app.intents

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import java.io.Serializable

object IntentExtras {

    /** The Parcelable extra [key] when it is of [clazz], else null; typed from API 33 on. */
    @JvmStatic
    fun <T : Parcelable> getParcelableExtra(intent: Intent, key: String, clazz: Class<T>): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(key, clazz)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(key)?.let { if (clazz.isInstance(it)) clazz.cast(it) else null }
        }

    /** The Serializable extra [key] when it is a [clazz] (boxed for a primitive class), else null. */
    @JvmStatic
    fun serializableExtra(intent: Intent, key: String, clazz: Class<*>): Serializable? {
        val value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, Serializable::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(key)
        }
        return value?.takeIf { clazz.kotlin.javaObjectType.isInstance(it) }
    }
}
