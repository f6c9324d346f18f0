/*
 * Rebuilds objects of many unrelated app and Google Play services types from an Android Parcel,
 * with each creator instance serving the one type picked by the integer code passed to its
 * constructor. createFromParcel switches on that code. App models such as suggestions, agencies,
 * map shapes and ad info are read value by value in a fixed positional order. The sign-in,
 * credential and connection types are read from a tagged layout and then handed to
 * PrivateCalls.construct. newArray switches on the same codes to return an array of the matching
 * class, and every positional read must mirror its writer's order exactly, because a shifted read
 * misplaces every later value.
 */
package app.parcel2

import adtype.AdKind
import ads.AdsListUiState
import agency.Agency2
import agency.AgencyInfo
import android.os.Parcel
import android.os.Parcelable
import android.app.PendingIntent
import android.net.Uri
import android.os.Bundle
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable
import com.google.android.gms.common.ConnectionResult
import reflectaccess.PrivateCalls
import choice.ChoiceItem
import app.locality.FilteredCities
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.internal.measurement.w0_2
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential
import io.sentry.config.a_2
import it.mivenia.android.ad.detail.mortgage.domain.model.MortgageDetail
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import app.ads.analytics.AdInfo
import map.MapBounds
import map.MapPoint
import map.MapShape
import com.google.android.gms.auth.api.identity.BeginSignInRequest.PasskeysRequestOptions
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.auth.api.identity.BeginSignInRequest.PasswordRequestOptions
import com.google.android.gms.auth.api.identity.BeginSignInRequest.GoogleIdTokenRequestOptions
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.BeginSignInRequest.PasskeyJsonRequestOptions

/**
 * The unchecked cast is in newArray, where an array such as Array<MapPoint?> is returned as
 * Array<Any?>. JVM arrays are covariant, so the cast succeeds at runtime, but storing a value of
 * another type into that array throws ArrayStoreException.
 */
@Suppress("UNCHECKED_CAST")
class MultiTypeParcelCreator(val type: Int) : Parcelable.Creator<Any> {

    /**
     * Consumes the parcel from its current position, which must be the start of the data written
     * for this creator's type code. Nothing here checks that the data really belongs to that type.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // Codes 1 to 4, 6, 7, 13, 14 and 23, negative codes and any code above 28 have no branch
        // of their own and fall into the final else branch, which reads a ConnectionResult.
        return when (type) {
            // Reads two nullable strings, then a City that may be null and a Location that must
            // not be. A null Location throws NullPointerException from the !! after the strings
            // and City have already been consumed.
            0 -> LocalitySearchSuggestion(
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable<City>(LocalitySearchSuggestion::class.java.classLoader),
                parcel.readParcelable<Location>(LocalitySearchSuggestion::class.java.classLoader)!!
            )
            // Only three ints and four strings come from the parcel. The last three constructor
            // arguments are always null, null and false, so whatever those fields held before
            // writing is not restored here.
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
            // Booleans travel as ints: any nonzero value, for example 1 or -1, becomes true, and
            // only 0 becomes false.
            8 -> AgencyInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
            // The nested AgencyInfo is preceded by a presence int. A value of 0 gives null and
            // nothing more is read for it; otherwise AgencyInfo.CREATOR reads its fields in place,
            // so the following int and boolean come after the nested data.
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
            // Four doubles, then an int, a float and a string, in exactly this order. A writer
            // that swaps two of the doubles produces wrong values here rather than an error.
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
            // The list is written as a count followed by that many parcelables, each of which may
            // be null. For a count of 2, the loop reads two entries before the float and string
            // that follow.
            12 -> {
                val listSize = parcel.readInt()
                // A negative count makes the ArrayList constructor throw IllegalArgumentException
                // before any entry is read.
                val childrenEstimates = ArrayList<Parcelable?>(listSize)
                repeat(listSize) {
                    // Each entry's class is looked up through the MapShape class loader, so every
                    // entry type must be loadable from it.
                    childrenEstimates.add(parcel.readParcelable<Parcelable>(MapShape::class.java.classLoader))
                }
                MapShape(
                    childrenEstimates,
                    parcel.readFloat(),
                    parcel.readString()
                )
            }
            // Both strings are required, and a null written for either throws NullPointerException
            // here.
            15 -> ChoiceItem(
                parcel.readString()!!,
                parcel.readString()!!
            )
            16 -> {
                // Tagged layout: read field headers up to the object's end, skipping unknown fields
                val end = a_2.P(parcel)
                // Each field keeps its default of null, false or 0 when its id never appears
                // before end, so absent fields are not an error.
                var status: PasswordRequestOptions? = null
                var currentWords: GoogleIdTokenRequestOptions? = null
                var recommendedWord: String? = null
                var reserveWord: Boolean = false
                var canRedo: Int = 0
                var resultsFromPhrase: PasskeysRequestOptions? = null
                var processedWord: PasskeyJsonRequestOptions? = null
                var didYouMean: Boolean = false

                // The loop runs until the read position reaches end, so fields may arrive in any
                // order, and a field id seen twice keeps the later value.
                while (parcel.dataPosition() < end) {
                    val pos = parcel.readInt()

                    when (pos.toChar()) {
                        '\u0001' -> status = a_2.j(parcel, pos, PasswordRequestOptions.CREATOR) as PasswordRequestOptions?
                        '\u0002' -> currentWords = a_2.j(parcel, pos, GoogleIdTokenRequestOptions.CREATOR) as GoogleIdTokenRequestOptions?
                        '\u0003' -> recommendedWord = a_2.k(parcel, pos)
                        '\u0004' -> reserveWord = a_2.y(parcel, pos)
                        '\u0005' -> canRedo = a_2.D(parcel, pos)
                        '\u0006' -> resultsFromPhrase = a_2.j(parcel, pos, PasskeysRequestOptions.CREATOR) as PasskeysRequestOptions?
                        '\u0007' -> processedWord = a_2.j(parcel, pos, PasskeyJsonRequestOptions.CREATOR) as PasskeyJsonRequestOptions?
                        '\u0008' -> didYouMean = a_2.y(parcel, pos)
                        else -> a_2.J(parcel, pos)
                    }
                }
                a_2.r(parcel, end)
                // The collected values are passed in the order of field ids 1 to 8, so that order
                // has to match the parameter order that PrivateCalls.construct expects for
                // BeginSignInRequest.
                PrivateCalls.construct(BeginSignInRequest::class.java, status, currentWords, recommendedWord, reserveWord, canRedo, resultsFromPhrase, processedWord, didYouMean)
            }
            // Same tagged loop with a single known id, so a parcel holding only unknown ids yields
            // a result whose PendingIntent is null.
            17 -> {
                val end = a_2.P(parcel)
                var pendingIntent: PendingIntent? = null

                while (parcel.dataPosition() < end) {
                    val pos = parcel.readInt()

                    when (pos.toChar()) {
                        '\u0001' -> pendingIntent = a_2.j(parcel, pos, PendingIntent.CREATOR) as PendingIntent?
                        else -> a_2.J(parcel, pos)
                    }
                }
                a_2.r(parcel, end)
                PrivateCalls.construct(BeginSignInResult::class.java, pendingIntent)
            }
            18 -> {
                val end = a_2.P(parcel)
                var valid: Boolean = false
                var enteredText: String? = null
                var hint: String? = null
                var isGoogleAutocompleteLayout = false
                // This local named type shadows the creator's type property inside the block. It
                // holds field 5 read as a string and has no effect on which branch runs.
                var type: String? = null
                var searchPriceUnits: java.util.ArrayList<*>? = null
                var inputActive = false

                while (parcel.dataPosition() < end) {
                    val pos = parcel.readInt()
                    when (pos.toChar()) {
                        '\u0001' -> valid = a_2.y(parcel, pos)
                        '\u0002' -> enteredText = a_2.k(parcel, pos)
                        '\u0003' -> hint = a_2.k(parcel, pos)
                        '\u0004' -> isGoogleAutocompleteLayout = a_2.y(parcel, pos)
                        '\u0005' -> type = a_2.k(parcel, pos)
                        '\u0006' -> searchPriceUnits = a_2.l(parcel, pos)
                        '\u0007' -> inputActive = a_2.y(parcel, pos)
                        else -> a_2.J(parcel, pos)
                    }
                }
                a_2.r(parcel, end)
                PrivateCalls.construct(GoogleIdTokenRequestOptions::class.java, valid, enteredText, hint, isGoogleAutocompleteLayout, type, searchPriceUnits, inputActive)
            }
            // Id 1 is read as a boolean and id 2 as a string, and the string stays null when id 2
            // is absent.
            19 -> {
                val end = a_2.P(parcel)
                var status = false
                var message: String? = null

                while (parcel.dataPosition() < end) {
                    val pos = parcel.readInt()
                    when (pos.toChar()) {
                        '\u0001' -> status = a_2.y(parcel, pos)
                        '\u0002' -> message = a_2.k(parcel, pos)
                        else -> a_2.J(parcel, pos)
                    }
                }
                a_2.r(parcel, end)
                PrivateCalls.construct(PasskeyJsonRequestOptions::class.java, status, message)
            }
            20 -> {
                val end = a_2.P(parcel)
                var status = false
                // Field 2 holds a byte array and is left null when absent.
                var score: ByteArray? = null
                var language: String? = null
                while (parcel.dataPosition() < end) {
                    val pos = parcel.readInt()
                    when (pos.toChar()) {
                        '\u0001' -> status = a_2.y(parcel, pos)
                        '\u0002' -> score = a_2.i(parcel, pos)
                        '\u0003' -> language = a_2.k(parcel, pos)
                        else -> a_2.J(parcel, pos)
                    }
                }
                a_2.r(parcel, end)
                PrivateCalls.construct(PasskeysRequestOptions::class.java, status, score, language)
            }
            // Only id 1 is known, so an object with no fields leaves filterValue false.
            21 -> {
                val end = a_2.P(parcel)
                var filterValue = false
                while (parcel.dataPosition() < end) {
                    val pos = parcel.readInt()
                    when (pos.toChar()) {
                        '\u0001' -> filterValue = a_2.y(parcel, pos)
                        else -> a_2.J(parcel, pos)
                    }
                }
                a_2.r(parcel, end)
                PrivateCalls.construct(PasswordRequestOptions::class.java, filterValue)
            }
            // Nine fields start as null. Ids 5 and 9 are nested objects read through Uri.CREATOR
            // and PublicKeyCredential.CREATOR, and every other known id is a string.
            22 -> {
                val end = a_2.P(parcel)
                var id: String? = null
                var activityId: String? = null
                var customId: String? = null
                var customMessage: String? = null
                var source: Uri? = null
                var title: String? = null
                var period: String? = null
                var idLess: String? = null
                var customPa: PublicKeyCredential? = null
                while (parcel.dataPosition() < end) {
                    val pos = parcel.readInt()

                    when (pos.toChar()) {
                        '\u0001' -> id = a_2.k(parcel, pos)
                        '\u0002' -> activityId = a_2.k(parcel, pos)
                        '\u0003' -> customId = a_2.k(parcel, pos)
                        '\u0004' -> customMessage = a_2.k(parcel, pos)
                        '\u0005' -> source = a_2.j(parcel, pos, Uri.CREATOR) as Uri?
                        '\u0006' -> title = a_2.k(parcel, pos)
                        '\u0007' -> period = a_2.k(parcel, pos)
                        '\u0008' -> idLess = a_2.k(parcel, pos)
                        '\u0009' -> customPa = a_2.j(parcel, pos, PublicKeyCredential.CREATOR) as PublicKeyCredential?
                        else -> a_2.J(parcel, pos)
                    }
                }
                a_2.r(parcel, end)
                // Arguments follow field ids 1 to 9 in order, so a value read into the wrong local
                // would reach the wrong constructor parameter.
                PrivateCalls.construct(SignInCredential::class.java, id, activityId, customId, customMessage, source, title, period, idLess, customPa)
            }

            // Reads a country name, then a counted list of suggestions, then a string list, in
            // that order.
            24 -> {
                val countryName = parcel.readString()
                val listSize = parcel.readInt()
                // A negative count throws IllegalArgumentException here, and a count of 0 skips
                // the loop and gives an empty list.
                val localitySearchSuggestions = ArrayList<LocalitySearchSuggestion>(listSize)
                var index = 0
                // Each call reads one entry and returns the next index
                while (index != listSize) {
                    index = w0_2.g(LocalitySearchSuggestion.CREATOR, parcel, localitySearchSuggestions, index, 1)
                }
                val popularCities: MutableList<String>? = parcel.createStringArrayList()
                // countryName and popularCities are required, so a null for either throws
                // NullPointerException after the whole object has already been read.
                FilteredCities(countryName!!, localitySearchSuggestions, popularCities!!)
            }

            // All 21 constructor arguments are positional, so the read order must match the writer
            // exactly, including the presence ints that come before optional values.
            25 -> {
                // The nullable Int, the nullable Long and the AdKind each start with a presence
                // int, and the value follows only when that int is nonzero. AdKind is stored by
                // enum name, so an unknown name makes valueOf throw IllegalArgumentException and a
                // null name throws NullPointerException.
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

            26 -> {
                val end = a_2.P(parcel)
                // requestCode and resultCode default to 0 and data to null when their ids are
                // missing from the tagged object.
                var requestCode = 0
                var resultCode = 0
                var data: Bundle? = null
                while (parcel.dataPosition() < end) {
                    val pos = parcel.readInt()
                    when (pos.toChar()) {
                        '\u0001' -> requestCode = a_2.D(parcel, pos)
                        '\u0002' -> resultCode = a_2.D(parcel, pos)
                        '\u0003' -> data = a_2.h(parcel, pos)
                        else -> a_2.J(parcel, pos)
                    }
                }
                a_2.r(parcel, end)
                PrivateCalls.construct(GoogleSignInOptionsExtensionParcelable::class.java, requestCode, resultCode, data)
            }

            // Only ids 2 and 5 are read; ids 1, 3, 4 and any others take the else path, like
            // unknown fields.
            27 -> {
                val end = a_2.P(parcel)
                var currentAccount: String? = null
                var signInOptions: GoogleSignInOptions? = null
                while (parcel.dataPosition() < end) {
                    val pos = parcel.readInt()
                    when (pos.toChar()) {
                        '\u0002' -> currentAccount = a_2.k(parcel, pos)
                        '\u0005' -> signInOptions = a_2.j(parcel, pos, GoogleSignInOptions.CREATOR) as GoogleSignInOptions?
                        else -> a_2.J(parcel, pos)
                    }
                }
                a_2.r(parcel, end)
                PrivateCalls.construct(SignInConfiguration::class.java, currentAccount, signInOptions)
            }

            // The first nine strings are required and throw NullPointerException if null, while
            // the last three may be null.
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

            else -> {
                // Catches every code without its own branch, so an unexpected type code still
                // parses the parcel as a tagged ConnectionResult rather than failing at once.
                val end = a_2.P(parcel)
                var currentAccount: Int = 0
                var signInOptions: Int = 0
                var minAmount: PendingIntent? = null
                var problemOccurred: String? = null
                while (parcel.dataPosition() < end) {
                    val pos = parcel.readInt()
                    when (pos.toChar()) {
                        '\u0001' -> currentAccount = a_2.D(parcel, pos)
                        '\u0002' -> signInOptions = a_2.D(parcel, pos)
                        '\u0003' -> minAmount = a_2.j(parcel, pos, PendingIntent.CREATOR) as PendingIntent?
                        '\u0004' -> problemOccurred = a_2.k(parcel, pos)
                        else -> a_2.J(parcel, pos)
                    }
                }
                a_2.r(parcel, end)
                PrivateCalls.construct(ConnectionResult::class.java, currentAccount, signInOptions, minAmount, problemOccurred)
            }
        }
    }

    /**
     * Uses the same code table as createFromParcel, so a code out of range yields a ConnectionResult
     * array.
     */
    override fun newArray(size: Int): Array<Any?> {
        // The branch codes mirror createFromParcel, so adding a type needs a matching line in both
        // switches to keep arrays and single objects of the same class.
        return when (type) {
            0 -> arrayOfNulls<LocalitySearchSuggestion>(size)
            5 -> arrayOfNulls<AdsListUiState>(size)
            8 -> arrayOfNulls<AgencyInfo>(size)
            9 -> arrayOfNulls<Agency2>(size)
            10 -> arrayOfNulls<MapBounds>(size)
            11 -> arrayOfNulls<MapPoint>(size)
            12 -> arrayOfNulls<MapShape>(size)
            15 -> arrayOfNulls<ChoiceItem>(size)
            16 -> arrayOfNulls<BeginSignInRequest>(size)
            17 -> arrayOfNulls<BeginSignInResult>(size)
            18 -> arrayOfNulls<GoogleIdTokenRequestOptions>(size)
            19 -> arrayOfNulls<PasskeyJsonRequestOptions>(size)
            20 -> arrayOfNulls<PasskeysRequestOptions>(size)
            21 -> arrayOfNulls<PasswordRequestOptions>(size)
            22 -> arrayOfNulls<SignInCredential>(size)
            24 -> arrayOfNulls<FilteredCities>(size)
            25 -> arrayOfNulls<AdInfo>(size)
            26 -> arrayOfNulls<GoogleSignInOptionsExtensionParcelable>(size)
            27 -> arrayOfNulls<SignInConfiguration>(size)
            28 -> arrayOfNulls<MortgageDetail>(size)
            else -> arrayOfNulls<ConnectionResult>(size)
        } as Array<Any?>
    }
}
