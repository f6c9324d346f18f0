/*
 * Adapts a Maps SDK Circle to the CircleWrapper interface. Each call forwards to the wrapped
 * circle and rethrows any RemoteException as the unchecked RuntimeRemoteException. getCenter also
 * converts the center to the app's LatLng type. Equality and hashing follow the wrapped circle, so
 * two wrappers around the same circle count as equal.
 */
package app.map2

import android.os.RemoteException
import com.google.android.gms.maps.model.Circle
import latlng.LatLngConverter
import com.google.android.gms.maps.model.RuntimeRemoteException
import it.mivenia.android.mobileservices.maps.model.LatLng
import maps.model.CircleWrapper

class GoogleCircle(val delegate: Circle) : CircleWrapper {
    // The circle's center, as the Maps SDK gives it
    override fun getCenter(): LatLng {
        val center = try {
            delegate.center
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        return LatLngConverter.fromGoogleLatLng(center)
    }

    // The circle's radius in meters
    override fun getRadius(): Double {
        try {
            return delegate.radius
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    // Removes the circle from the map
    override fun remove() {
        try {
            delegate.remove()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * The exact-class check means a subclass instance never equals a GoogleCircle, even when both
     * wrap the same delegate.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        return delegate == (other as GoogleCircle).delegate
    }

    override fun hashCode() = delegate.hashCode()
}
