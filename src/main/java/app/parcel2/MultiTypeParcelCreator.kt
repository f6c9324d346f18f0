package app.parcel2

import adtype.AdKind
import ads.AdsListUiState
import agency.Agency2
import agency.AgencyInfo
import android.os.Parcel
import android.os.Parcelable
import android.net.Uri
import android.os.Bundle
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable as ResultData
import com.google.android.gms.common.ConnectionResult
import choice.ChoiceItem
import app.locality.FilteredCities
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.internal.measurement.w0_2
import it.mivenia.android.ad.detail.mortgage.domain.model.MortgageDetail
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import app.ads.analytics.AdInfo
import map.MapBounds
import map.MapPoint
import map.MapShape
import com.google.android.gms.auth.api.identity.BeginSignInRequest.PasskeysRequestOptions as BytesRequestOptions
import com.google.android.gms.auth.api.identity.SignInCredential as Credential
import com.google.android.gms.auth.api.identity.BeginSignInRequest.PasswordRequestOptions as FlagRequestOptions
import com.google.android.gms.auth.api.identity.BeginSignInRequest.GoogleIdTokenRequestOptions as IdRequestOptions
import com.google.android.gms.auth.api.identity.BeginSignInRequest as ParcelableResult
import com.google.android.gms.auth.api.identity.BeginSignInResult as PendingIntentResult
import com.google.android.gms.auth.api.identity.BeginSignInRequest.PasskeyJsonRequestOptions as TextRequestOptions

/**
 * Needed for the cast of the typed array to Array<Any?> in newArray.
 */
@Suppress("UNCHECKED_CAST")
class MultiTypeParcelCreator(val type: Int) : Parcelable.Creator<Any> {

    /**
     * Kotlin evaluates constructor arguments left to right, so reads happen in argument order. The
     * writer must emit fields in exactly this order and type, or every later field shifts.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when (type) {
            0 -> LocalitySearchSuggestion(
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable<City>(LocalitySearchSuggestion::class.java.classLoader),
                parcel.readParcelable<Location>(LocalitySearchSuggestion::class.java.classLoader)!!
            )
            // Three ints and four strings come from the parcel. The last three arguments are
            // constants, so those fields never survive a round trip.
            5 -> AdsListUiState(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                null,
                null,
                false
            )
            // The boolean is stored as an int; any nonzero value reads as true.
            8 -> AgencyInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
            // The int before AgencyInfo is a presence flag. Zero means null and nothing more is
            // read for it. Otherwise AgencyInfo's fields follow inline, with no class name
            // written.
            9 -> Agency2(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null
                else AgencyInfo.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt() != 0
            )
            10 -> MapBounds(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readString()
            )
            11 -> MapPoint(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readFloat(),
                parcel.readString()
            )
            12 -> {
                // The count comes before the children. Zero gives an empty list, and a negative
                // count makes the ArrayList constructor throw.
                val listSize = parcel.readInt()
                val childrenEstimates = ArrayList<Parcelable?>(listSize)
                repeat(listSize) {
                    // readParcelable can return null, so the list may hold null entries, one slot
                    // per counted child.
                    childrenEstimates.add(parcel.readParcelable<Parcelable>(MapShape::class.java.classLoader))
                }
                // The float and string come only after all children have been read.
                MapShape(
                    childrenEstimates,
                    parcel.readFloat(),
                    parcel.readString()
                )
            }
            // Both strings are required; a null read throws NullPointerException.
            15 -> ChoiceItem(
                parcel.readString()!!,
                parcel.readString()!!
            )
            16 -> ParcelableResult.CREATOR.createFromParcel(parcel)
            17 -> PendingIntentResult.CREATOR.createFromParcel(parcel)
            18 -> IdRequestOptions.CREATOR.createFromParcel(parcel)
            19 -> TextRequestOptions.CREATOR.createFromParcel(parcel)
            20 -> BytesRequestOptions.CREATOR.createFromParcel(parcel)
            21 -> FlagRequestOptions.CREATOR.createFromParcel(parcel)
            22 -> Credential.CREATOR.createFromParcel(parcel)
            24 -> {
                val countryName = parcel.readString()
                // Zero skips the loop; the loop stops only when the returned index equals listSize
                // exactly.
                val listSize = parcel.readInt()
                val localitySearchSuggestions = ArrayList<LocalitySearchSuggestion>(listSize)
                var index = 0
                // Each call reads one entry and returns the next index
                while (index != listSize) {
                    index = w0_2.g(LocalitySearchSuggestion.CREATOR, parcel, localitySearchSuggestions, index, 1)
                }
                // The popular cities follow the whole suggestion list and may come back null.
                val popularCities: MutableList<String>? = parcel.createStringArrayList()
                FilteredCities(countryName!!, localitySearchSuggestions, popularCities!!)
            }

            25 -> {
                // The nullable Int and Long are each preceded by a flag int; zero means null and
                // the value itself is not read. AdKind is stored by name, and an unknown name
                // makes valueOf throw IllegalArgumentException.
                AdInfo(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readParcelable(AdInfo::class.java.classLoader),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable(),
                    (if (parcel.readInt() == 0) null else AdKind.valueOf(parcel.readString()!!))
                )
            }

            26 -> ResultData.CREATOR.createFromParcel(parcel)
            27 -> SignInConfiguration.CREATOR.createFromParcel(parcel)

            28 -> {
                MortgageDetail(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            // Any type code outside 0 to 28, negatives included, lands here.
            else -> ConnectionResult.CREATOR.createFromParcel(parcel)
        }
    }

    /**
     * Uses the same code table as createFromParcel, so a code out of range yields a ConnectionResult
     * array.
     */
    override fun newArray(size: Int): Array<Any?> {
        // Each array keeps its concrete element type at runtime. The cast to Array<Any?> succeeds
        // because JVM arrays are covariant, but storing an element of another type throws
        // ArrayStoreException.
        return when (type) {
            0 -> arrayOfNulls<LocalitySearchSuggestion>(size)
            5 -> arrayOfNulls<AdsListUiState>(size)
            8 -> arrayOfNulls<AgencyInfo>(size)
            9 -> arrayOfNulls<Agency2>(size)
            10 -> arrayOfNulls<MapBounds>(size)
            11 -> arrayOfNulls<MapPoint>(size)
            12 -> arrayOfNulls<MapShape>(size)
            15 -> arrayOfNulls<ChoiceItem>(size)
            16 -> arrayOfNulls<ParcelableResult>(size)
            17 -> arrayOfNulls<PendingIntentResult>(size)
            18 -> arrayOfNulls<IdRequestOptions>(size)
            19 -> arrayOfNulls<TextRequestOptions>(size)
            20 -> arrayOfNulls<BytesRequestOptions>(size)
            21 -> arrayOfNulls<FlagRequestOptions>(size)
            22 -> arrayOfNulls<Credential>(size)
            24 -> arrayOfNulls<FilteredCities>(size)
            25 -> arrayOfNulls<AdInfo>(size)
            26 -> arrayOfNulls<ResultData>(size)
            27 -> arrayOfNulls<SignInConfiguration>(size)
            28 -> arrayOfNulls<MortgageDetail>(size)
            else -> arrayOfNulls<ConnectionResult>(size)
        } as Array<Any?>
    }
}
