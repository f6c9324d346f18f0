// Stands for the fields of Play services' GoogleMapOptions, which the library keeps private, under
// the minified names that a copy of its parcel reader sets (app.parcel4.MultiTypeParcelCreator):
// [a] to [t] are the library's zzb to zzu (z-order on top, lifecycle in fragment, map type, camera,
// the gesture and control flags, min and max zoom, camera bounds, background colour, map id and
// colour scheme), read and written through reflection.
package app.parcel4

import com.google.android.gms.maps.GoogleMapOptions
import reflectaccess.PrivateCalls

var GoogleMapOptions.a: Boolean?
    get() = PrivateCalls.field(this, "zzb")
    set(value) = PrivateCalls.setField(this, "zzb", value)

var GoogleMapOptions.b: Boolean?
    get() = PrivateCalls.field(this, "zzc")
    set(value) = PrivateCalls.setField(this, "zzc", value)

var GoogleMapOptions.c: Int
    get() = PrivateCalls.field(this, "zzd")
    set(value) = PrivateCalls.setField(this, "zzd", value)

var GoogleMapOptions.d: com.google.android.gms.maps.model.CameraPosition?
    get() = PrivateCalls.field(this, "zze")
    set(value) = PrivateCalls.setField(this, "zze", value)

var GoogleMapOptions.e: Boolean?
    get() = PrivateCalls.field(this, "zzf")
    set(value) = PrivateCalls.setField(this, "zzf", value)

var GoogleMapOptions.f: Boolean?
    get() = PrivateCalls.field(this, "zzg")
    set(value) = PrivateCalls.setField(this, "zzg", value)

var GoogleMapOptions.g: Boolean?
    get() = PrivateCalls.field(this, "zzh")
    set(value) = PrivateCalls.setField(this, "zzh", value)

var GoogleMapOptions.h: Boolean?
    get() = PrivateCalls.field(this, "zzi")
    set(value) = PrivateCalls.setField(this, "zzi", value)

var GoogleMapOptions.i: Boolean?
    get() = PrivateCalls.field(this, "zzj")
    set(value) = PrivateCalls.setField(this, "zzj", value)

var GoogleMapOptions.j: Boolean?
    get() = PrivateCalls.field(this, "zzk")
    set(value) = PrivateCalls.setField(this, "zzk", value)

var GoogleMapOptions.k: Boolean?
    get() = PrivateCalls.field(this, "zzl")
    set(value) = PrivateCalls.setField(this, "zzl", value)

var GoogleMapOptions.l: Boolean?
    get() = PrivateCalls.field(this, "zzm")
    set(value) = PrivateCalls.setField(this, "zzm", value)

var GoogleMapOptions.m: Boolean?
    get() = PrivateCalls.field(this, "zzn")
    set(value) = PrivateCalls.setField(this, "zzn", value)

var GoogleMapOptions.n: Float?
    get() = PrivateCalls.field(this, "zzo")
    set(value) = PrivateCalls.setField(this, "zzo", value)

var GoogleMapOptions.o: Float?
    get() = PrivateCalls.field(this, "zzp")
    set(value) = PrivateCalls.setField(this, "zzp", value)

var GoogleMapOptions.p: com.google.android.gms.maps.model.LatLngBounds?
    get() = PrivateCalls.field(this, "zzq")
    set(value) = PrivateCalls.setField(this, "zzq", value)

var GoogleMapOptions.q: Boolean?
    get() = PrivateCalls.field(this, "zzr")
    set(value) = PrivateCalls.setField(this, "zzr", value)

var GoogleMapOptions.r: Int?
    get() = PrivateCalls.field(this, "zzs")
    set(value) = PrivateCalls.setField(this, "zzs", value)

var GoogleMapOptions.s: String?
    get() = PrivateCalls.field(this, "zzt")
    set(value) = PrivateCalls.setField(this, "zzt", value)

var GoogleMapOptions.t: Int
    get() = PrivateCalls.field(this, "zzu")
    set(value) = PrivateCalls.setField(this, "zzu", value)
