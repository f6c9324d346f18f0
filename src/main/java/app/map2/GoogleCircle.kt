package app.map2

import android.os.RemoteException
import app.binder.CircleProxy
import app.binder.ParcelUtils
import app.common2.CircleOptionsHolder
import app.latlng.LatLngConverter
import com.google.android.gms.maps.model.RuntimeRemoteException
import it.mivenia.android.mobileservices.maps.model.LatLng
import maps.model.CircleWrapper

class GoogleCircle(val delegate: CircleOptionsHolder) : CircleWrapper {
    // Binder transaction 4 on the circle delegate returns its center
    override fun getCenter(): LatLng {
        val center = try {
            // Throws ClassCastException if the remote is not a CircleProxy.
            val proxy = delegate.remote as CircleProxy
            val reply = proxy.transact(proxy.obtainData(), 4)
            val value = ParcelUtils.readParcelable(
                reply,
                com.google.android.gms.maps.model.LatLng.CREATOR
            ) as com.google.android.gms.maps.model.LatLng
            // The reply parcel is recycled only after its value has been read out.
            reply.recycle()
            value
        } catch (e: RemoteException) {
            // Rethrown unchecked because the CircleWrapper overrides cannot declare
            // RemoteException.
            throw RuntimeRemoteException(e)
        }
        return LatLngConverter.toAppLatLng(center)
    }

    // Binder transaction 6 on the circle delegate returns its radius
    override fun getRadius(): Double {
        try {
            val proxy = delegate.remote as CircleProxy
            val reply = proxy.transact(proxy.obtainData(), 6)
            val radius = reply.readDouble()
            reply.recycle()
            return radius
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    // Binder transaction 1 on the circle delegate removes the circle
    override fun remove() {
        try {
            val proxy = delegate.remote as CircleProxy
            proxy.transactNoReply(proxy.obtainData(), 1)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Wrappers compare equal when they share a delegate, and hashCode matches that rule.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        return delegate == (other as GoogleCircle).delegate
    }

    override fun hashCode() = delegate.hashCode()
}
