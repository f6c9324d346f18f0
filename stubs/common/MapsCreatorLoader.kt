// Stands in for the loader of Play services Maps' remote creator (com.google.android.gms.maps.internal)
// under the name that the minified code gave it, and hands on to it.
package common

import android.content.Context
import android.os.IInterface
import android.os.Parcel
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.internal.zzcc
import com.google.android.gms.maps.internal.zzf
import mapsapi.MapsCreator

object MapsCreatorLoader {

    /**
     * The creator of the maps renderer, loaded from Google Play services. [preferredRenderer] is
     * the renderer's ordinal plus one, and 0 leaves the choice to Play services. Throws
     * GooglePlayServicesNotAvailableException when Play services can't provide it.
     */
    @JvmStatic
    fun getCreator(context: Context, preferredRenderer: Int): MapsCreator {
        val renderer = if (preferredRenderer == 0) null else MapsInitializer.Renderer.values()[preferredRenderer - 1]
        return RemoteCreator(zzcc.zza(context, renderer))
    }

    /** The loaded creator [remote], under the calls that the app makes on it. */
    private class RemoteCreator(private val remote: zzf) : MapsCreator {

        override fun createFactoryDelegate(): IInterface = remote.zze()

        override fun createDescriptorFactoryDelegate(): IInterface = remote.zzj()

        override fun obtainParcel(): Parcel = Parcel.obtain().apply { writeInterfaceToken(DESCRIPTOR) }

        /** Sends [data] as call [code] and gives the reply; [data] is recycled either way. */
        override fun transact(data: Parcel, code: Int): Parcel {
            val reply = Parcel.obtain()
            try {
                remote.asBinder().transact(code, data, reply, 0)
                reply.readException()
            } catch (e: Exception) {
                reply.recycle()
                throw e
            } finally {
                data.recycle()
            }
            return reply
        }

        override fun transactVoid(data: Parcel, code: Int) {
            transact(data, code).recycle()
        }
    }

    private const val DESCRIPTOR = "com.google.android.gms.maps.internal.ICreator"
}
