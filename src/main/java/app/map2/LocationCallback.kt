/*
 * Routes the location picker's activity results, its map-loaded event and its location-settings
 * errors back into LocationPickerFragment. The requestCode fixed at construction decides how
 * onActivityResult reads its value: 2 means a settings-resolution ActivityResult, and any other
 * code means a permission map. Each instance must therefore be registered with the launcher that
 * produces that type. A granted permission leads to fragment.checkLocationSettings. A resolvable
 * settings error in onError launches fragment.settingsLauncher so the user can change the
 * settings.
 */
package app.map2

import locationmapping.toLocationRequest
import android.Manifest
import android.app.Activity
import android.content.IntentSender
import android.os.Looper
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.IntentSenderRequest
import app.address.search.LocationPickerFragment
import app.dispatch.Dispatcher
import app.logging.AppLogger
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.GoogleMap
import app.net.transform.ErrorMapper

class LocationCallback(val fragment: LocationPickerFragment, val requestCode: Int) : ActivityResultCallback<Any>, Dispatcher, GoogleMap.OnMapLoadedCallback {
    override fun onActivityResult(value: Any) {
        when (requestCode) {
            2 -> {
                // The cast throws ClassCastException if this instance receives anything but an
                // ActivityResult.
                val result = value as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    // Updates go to fragment.cameraListener on the main looper; if
                    // fusedLocationProviderClient is null, nothing is requested and no error is
                    // raised.
                    fragment.fusedLocationProviderClient?.requestLocationUpdates(fragment.locationRequest.toLocationRequest(), fragment.cameraListener, Looper.getMainLooper()) { ErrorMapper(28)(it) }
                } else {
                    // Any non-OK result, including a cancel, turns location use off by disabling
                    // the action button and clearing locationFlag.
                    fragment.actionButton.isEnabled = false
                    fragment.locationFlag = false
                }
            }
            else -> {
                // The unchecked cast expects permission names mapped to grant flags; through the
                // == true test, a missing entry counts as not granted.
                val permissions = value as Map<String, Boolean>
                val isFineLocationGranted = permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true
                val isCoarseLocationGranted = permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true
                // Either permission is enough, and if both are denied the callback does nothing
                // further.
                if ((isFineLocationGranted || isCoarseLocationGranted))
                    fragment.checkLocationSettings()
            }
        }
    }

    // Kind 0 hears when the map has finished rendering.
    override fun onMapLoaded() = fragment.onMapLoaded()

    override fun onError(it: Any) {
        // The argument must be a Throwable, because any other type makes the cast throw
        // ClassCastException.
        when (val exception = it as Throwable) {
            is ApiException -> {
                // ApiException status codes other than 6 and 8502 fall through without any
                // logging.
                when (exception.statusCode) {
                    // Resolution required
                    6 -> {
                        // This cast assumes every status-6 ApiException is a
                        // ResolvableApiException; any other type throws ClassCastException here.
                        val resolvable = exception as ResolvableApiException
                        try {
                            val intentSender = resolvable.resolution.intentSender
                            // The resolution's intent is launched so the user can turn on the
                            // needed settings; if sending it fails, the error is only logged.
                            fragment.settingsLauncher.launch(IntentSenderRequest.Builder(intentSender).build(), null)
                        } catch (e: IntentSender.SendIntentException) {
                            AppLogger.logError("BaseMapFragment", "PendingIntent unable to execute request", e)
                        }
                    }
                    // Settings change unavailable
                    8502 -> {
                        AppLogger.logError("BaseMapFragment", "Cannot enable gps from location settings", null)
                    }
                }
            }
            else -> {
                AppLogger.logError("BaseMapFragment", "Cannot enable gps from location settings", exception)
            }
        }
    }
}
