package permissions

import android.content.Context
import androidx.core.content.ContextCompat

/** Whether [permission] is granted to the app: PERMISSION_GRANTED or PERMISSION_DENIED. */
fun Context.checkSelfPermissionCompat(permission: String): Int =
    ContextCompat.checkSelfPermission(this, permission)
