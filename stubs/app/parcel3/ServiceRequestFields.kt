// Stands for the fields of Play services' GetServiceRequest and ConnectionInfo (common.internal
// zzk), which the library keeps to its package, under the names that a copy of their parcel code
// reads and sets (app.parcel3.ParcelCreator), each read and written through reflection; and for
// the library's SafeParcelWriter under the name that the copy calls it by (LatLngConverter, whose
// minified class also held the writer): each writer member hands on to the library's own.
package app.parcel3

import android.accounts.Account
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration
import com.google.android.gms.common.internal.GetServiceRequest
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.common.internal.zzk
import latlng.LatLngConverter
import reflectaccess.PrivateCalls

/** ConnectionInfo's extras (zza). */
var zzk.extras: Bundle?
    get() = PrivateCalls.field(this, "zza")
    set(value) = PrivateCalls.setField(this, "zza", value)

/** ConnectionInfo's available features (zzb). */
var zzk.availabilities: Array<Feature>?
    get() = PrivateCalls.field(this, "zzb")
    set(value) = PrivateCalls.setField(this, "zzb", value)

/** ConnectionInfo's version (zzc). */
var zzk.version: Int
    get() = PrivateCalls.field(this, "zzc")
    set(value) = PrivateCalls.setField(this, "zzc", value)

/** ConnectionInfo's telemetry configuration (zzd). */
var zzk.options: ConnectionTelemetryConfiguration?
    get() = PrivateCalls.field(this, "zzd")
    set(value) = PrivateCalls.setField(this, "zzd", value)

val GetServiceRequest.version: Int get() = PrivateCalls.field(this, "zzc")

val GetServiceRequest.minApiVersion: Int get() = PrivateCalls.field(this, "zzd")

val GetServiceRequest.maxApiVersion: Int get() = PrivateCalls.field(this, "zze")

val GetServiceRequest.packageName: String? get() = PrivateCalls.field(this, "zzf")

val GetServiceRequest.serviceBinder: IBinder? get() = PrivateCalls.field(this, "zzg")

val GetServiceRequest.scopes: Array<Scope>? get() = PrivateCalls.field(this, "zzh")

val GetServiceRequest.extras: Bundle? get() = PrivateCalls.field(this, "zzi")

val GetServiceRequest.account: Account? get() = PrivateCalls.field(this, "zzj")

val GetServiceRequest.availabilities: Array<Feature>? get() = PrivateCalls.field(this, "zzk")

val GetServiceRequest.optionalAvailabilities: Array<Feature>? get() = PrivateCalls.field(this, "zzl")

val GetServiceRequest.useAuth: Boolean get() = PrivateCalls.field(this, "zzm")

val GetServiceRequest.flags: Int get() = PrivateCalls.field(this, "zzn")

val GetServiceRequest.deferred: Boolean get() = PrivateCalls.field(this, "zzo")

val GetServiceRequest.attributionTag: String? get() = PrivateCalls.field(this, "zzp")

private const val WRITER = "com.google.android.gms.common.internal.safeparcel.SafeParcelWriter"

/** Opens a field of variable size with the id [id]; the position it returns closes it. */
fun LatLngConverter.beginHeader(dest: Parcel, id: Int): Int = PrivateCalls.invokeStatic(WRITER, "zza", dest, id) as Int

/** Writes the header of the field [id] whose payload has [size] bytes. */
fun LatLngConverter.writeHeader(dest: Parcel, id: Int, size: Int) {
    PrivateCalls.invokeStatic(WRITER, "zzc", dest, id, size)
}

// A null value writes nothing, as the library's writers do when they are not asked to write nulls.
fun LatLngConverter.writeString(dest: Parcel, id: Int, value: String?) {
    SafeParcelWriter.writeString(dest, id, value ?: return, false)
}

fun LatLngConverter.writeBinder(dest: Parcel, id: Int, value: IBinder?) {
    SafeParcelWriter.writeIBinder(dest, id, value ?: return, false)
}

fun <T : Parcelable> LatLngConverter.writeTypedArray(dest: Parcel, id: Int, value: Array<T>?, flags: Int) {
    SafeParcelWriter.writeTypedArray<T>(dest, id, value ?: return, flags, false)
}

fun LatLngConverter.writeBundle(dest: Parcel, id: Int, value: Bundle?) {
    SafeParcelWriter.writeBundle(dest, id, value ?: return, false)
}

fun LatLngConverter.writeParcelable(dest: Parcel, id: Int, value: Parcelable?, flags: Int) {
    SafeParcelWriter.writeParcelable(dest, id, value ?: return, flags, false)
}

/** Closes the object or field opened at [header]. */
fun LatLngConverter.endHeader(dest: Parcel, header: Int) = SafeParcelWriter.finishObjectHeader(dest, header)
