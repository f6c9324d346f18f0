package permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import permissions.checkSelfPermissionCompat

/** The permissions that loading a preset location or area over the network needs. */
private val NET_PERMISSIONS = arrayOf(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)

/** The request code of [requestNetPermission]'s request. */
private const val NET_PERMISSION_REQUEST_CODE = 0x4E45

/** Asks for the network permissions that the app does not hold yet; nothing when it holds them all. */
fun Activity.requestNetPermission() {
    val missing = NET_PERMISSIONS.filter { checkSelfPermissionCompat(it) != PackageManager.PERMISSION_GRANTED }
    if (missing.isNotEmpty()) {
        ActivityCompat.requestPermissions(this, missing.toTypedArray(), NET_PERMISSION_REQUEST_CODE)
    }
}
