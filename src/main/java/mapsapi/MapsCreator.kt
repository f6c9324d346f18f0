package mapsapi

import android.os.IInterface
import android.os.Parcel

/**
 * The maps service's entry point, as the maps module loads it: it makes the camera update and
 * bitmap descriptor factories and takes raw calls ([transact] with a reply, [transactVoid]
 * without) on parcels from [obtainParcel].
 */
interface MapsCreator {

    fun createFactoryDelegate(): IInterface

    fun createDescriptorFactoryDelegate(): IInterface

    fun obtainParcel(): Parcel

    fun transact(data: Parcel, code: Int): Parcel

    fun transactVoid(data: Parcel, code: Int)
}
