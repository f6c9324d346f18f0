package messaging

import android.content.Context
import android.content.SharedPreferences

object MessagingPreferences {

    /** The preferences of the push messaging client, private to the app. */
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
}
