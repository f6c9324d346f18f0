/*
 * Gathers unrelated top-level helpers: sending a message to Unity through reflection, building
 * access and authentication tokens from login Bundles, creating and toggling progress dialogs,
 * applying synthetic weight or italic to a Typeface, choosing kotlinx serializers, and formatting
 * strings leniently. serializerForValue and collectionSerializer call each other recursively, so a
 * nested list, set, map or array gets a serializer built from its elements. createProgressDialog
 * backs createFragmentProgressDialog, and setDialogVisible shows or dismisses the dialog it
 * returns. The file-level unityPlayer holds the class that sendUnityMessage loads on its first
 * successful call.
 */
package app.util3

import coil.size.Scale
import kotlinx.serialization.descriptors.capturedKClass
import kotlinx.serialization.builtins.ArraySerializer
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineName
import io.ktor.client.request.HttpRequestData
import io.ktor.client.engine.HttpClientEngine
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import app.ad.ObjectHolder
import app.api.UrlResolveService
import app.log.AppHelpers
import app.net.transform.UrlResolver
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.facebook.FacebookException
import com.google.android.gms.internal.measurement.I1_2
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.Settings
import com.segment.analytics.kotlin.core.System as SegmentSystem
import kotlinx.coroutines.withContext
import kotlinx.coroutines.async
import kotlinx.coroutines.Job
import it.mivenia.android.R
import it.mivenia.android.domain.ServiceLocator
import org.json.JSONException
import org.json.JSONObject
import app.common.util.AlertDialogBuilder
import app.common.util.NetworkUtils
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.util.Collections
import java.util.Date
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.coroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Loads the UnityPlayer class once and calls its UnitySendMessage with a fixed target object name,
 * passing name and data through. Any Exception, including a missing Unity class, is logged and
 * swallowed, so callers never see a failure.
 */
fun sendUnityMessage(name: String?, data: String?) {
    try {
        // If Class.forName throws, the property stays uninitialized and the next call tries the
        // lookup again.
        if (!::unityPlayer.isInitialized) {
            unityPlayer = Class.forName("com.unity3d.player.UnityPlayer")
        }
        val sendMessageMethod = unityPlayer.getMethod("UnitySendMessage", String::class.java, String::class.java, String::class.java)
        sendMessageMethod.invoke(unityPlayer, "UnityFacebookSDKPlugin", name, data)
    } catch (e: Exception) {
        Log.e("a.a", "Failed to send message to Unity", e)
    }
}


/**
 * Returns input + 1 when input is 0, 1 or 2 (input 1 gives 2), and 1 for every other input.
 */
fun findMatchingValue(input: Int): Int {
    val values = intArrayOf(1, 2, 3)

    for (value in values) {
        if (value == 0) {
            throw NullPointerException()
        }
        if (value - 1 == input) {
            return value
        }
    }

    return 1
}


/** Maps every character of [alphabet] to its position; all other characters map to -1. */
fun buildCharIndexTable(alphabet: String): IntArray {
    // Slots cover character codes 0 to 255, so a character in alphabet with a larger code makes
    // the write below throw. When a character appears twice, its later position wins. For "abc",
    // slot 98 ('b') gets 1.
    val table = IntArray(256)
    for (i in 0 until 256) {
        table[i] = -1
    }
    for (i in 0 until alphabet.length) {
        table[alphabet[i].code] = i
    }
    return table
}

/**
 * Assigned by sendUnityMessage on first use. Reading it before then throws
 * UninitializedPropertyAccessException.
 */
lateinit var unityPlayer: Class<*>
var tag: String? = null

internal fun buildMessageId(guid: I1_2, id: String, rty: String): String {
    // guid.j receives rty and id joined by one space: rty "A" and id "7" give "A 7". The result is
    // then prefixed with "MID".
    return "MID" + guid.j(rty + " " + id)
}

internal fun computeScale(
    srcWidth: Int,
    srcHeight: Int,
    targetWidth: Int,
    targetHeight: Int,
    scaleMode: Scale
): Double {
    // The ratios are computed as doubles, so a zero source size gives Infinity instead of
    // throwing. For a 200x100 source and a 100x100 target, scaleX is 0.5 and scaleY is 1.0.
    val scaleX = targetWidth.toDouble() / srcWidth
    val scaleY = targetHeight.toDouble() / srcHeight

    // Ordinal 0 takes the larger ratio, so the image covers the target (1.0 in the example).
    // Ordinal 1 takes the smaller ratio, so the image fits inside it (0.5).
    return when (scaleMode.ordinal) {
        0 -> maxOf(scaleX, scaleY)
        1 -> minOf(scaleX, scaleY)
        else -> throw NoWhenBranchMatchedException()
    }
}


/**
 * Creates new Access Token using data from passed Bundle and accessToken/applicationId.
 */
fun accessTokenFromBundle(applicationId: String, bundle: Bundle): F3.a_2? {
    val source = F3.h_2.FACEBOOK_APPLICATION_SERVICE
    val expires = U3.K_2.o(
        bundle,
        "com.facebook.platform.extra.EXPIRES_SECONDS_SINCE_EPOCH", Date(0L))
    val permissions = bundle.getStringArrayList("com.facebook.platform.extra.PERMISSIONS")
    val accessToken = bundle.getString("com.facebook.platform.extra.ACCESS_TOKEN")
    val dataAccessExpirationTime = U3.K_2.o(
        bundle,
        "com.facebook.platform.extra.EXTRA_DATA_ACCESS_EXPIRATION_TIME", Date(0L))
    // A missing or empty access token, or a missing or empty user id below, yields null rather
    // than an exception.
    if (accessToken == null || accessToken.isEmpty()) {
        return null
    }
    val userId = bundle.getString("com.facebook.platform.extra.USER_ID")
    return if (userId == null || userId.isEmpty()) {
        null
    } else F3.a_2(
        accessToken,
        applicationId,
        userId,
        permissions,
        null,
        null,
        source,
        expires,
        Date(),
        dataAccessExpirationTime,
        bundle.getString("graph_domain")
    )
}

/**
 * Creates new Access Token using data from passed Bundle and accessToken/applicationId.
 */
fun tokenFromLoginResult(
    previousPermissions: Collection<String?>?,
    bundle: Bundle,
    accessTokenSource: F3.h_2?,
    applicationId: String
): F3.a_2? {
    val expires = U3.K_2.o(bundle, "expires_in", Date())
    val token = bundle.getString("access_token") ?: return null
    val dataAccessExpirationTime = U3.K_2.o(
        bundle,
        "data_access_expiration_time", Date(0L))
    val grantedPermissionsArray = bundle.getString("granted_scopes")
    // A non-empty granted_scopes is split on commas: "email,public_profile" gives two entries. A
    // missing or empty value falls back to previousPermissions, which may itself be null.
    val permissions = if (grantedPermissionsArray != null && grantedPermissionsArray.length > 0) {
        val permissionArray: Array<String> =
            grantedPermissionsArray.split(",").toTypedArray()
        listOf(*permissionArray)
    } else {
        previousPermissions
    }
    val declinedPermissionsArray = bundle.getString("denied_scopes")
    // Declined and expired scopes are parsed the same way but become null when absent, with no
    // fallback.
    val declinedPermissions = if (declinedPermissionsArray != null && declinedPermissionsArray.length > 0) {
        val permissionArray: Array<String> =
            declinedPermissionsArray.split(",").toTypedArray()
        listOf(*permissionArray)
    } else null
    val expiredPermissionsArray = bundle.getString("expired_scopes")
    val expiredPermissions = if (expiredPermissionsArray != null && expiredPermissionsArray.length > 0) {
        val permissionArray: Array<String> =
            expiredPermissionsArray.split(",").toTypedArray()
        listOf(*permissionArray)
    } else null
    if (U3.K_2.D(token)) {
        return null
    }
    val graphDomain = bundle.getString("graph_domain")
    val signedRequest = bundle.getString("signed_request")
    // Unlike a missing access_token, which returns null above, a missing signed_request is an
    // error.
    if (signedRequest == null || signedRequest.isEmpty()) {
        throw FacebookException("Authorization response does not contain the signed_request")
    }
    // The user id is read from the payload part of the signed request.
    val userId: String = (try {
        val signatureAndPayload: Array<String> =
            signedRequest.split(".").toTypedArray()
        // The signed request must split into exactly two parts at "."; the second part is Base64
        // JSON holding user_id.
        if (signatureAndPayload.size == 2) {
            val data = Base64.decode(signatureAndPayload[1], Base64.DEFAULT)
            JSONObject(String(data, Charsets.UTF_8)).getString("user_id")
        } else {
            null
        }
    } catch (e: UnsupportedEncodingException) {
        null
    } catch (e: JSONException) {
        null
    }) ?: throw FacebookException("Failed to retrieve user_id from signed_request")
    // The lists parsed above are passed as permissions, declined and expired. The current time
    // goes in as a new Date().
    return F3.a_2(
        token,
        applicationId,
        userId,
        permissions,
        declinedPermissions,
        expiredPermissions,
        accessTokenSource,
        expires,
        Date(),
        dataAccessExpirationTime,
        graphDomain
    )
}

internal fun authenticationTokenFromBundle(expectedNonce: String?, bundle: Bundle): F3.i_2? {
    val token = bundle.getString("id_token")
    // Both the id_token from the bundle and the expected nonce must be non-empty; otherwise the
    // result is null.
    return if (token == null || token.length == 0 || expectedNonce == null || expectedNonce.length == 0
    ) {
        null
    } else try {
        F3.i_2(
            token,
            expectedNonce
        )
    } catch (e: Exception) {
        // Any failure while building the token is rethrown as a FacebookException that keeps the
        // original message and cause.
        throw FacebookException(e.message, e)
    }

}

internal fun createProgressDialog(context: Context): ProgressDialog {
    // Builds the dialog without showing it. It cannot be cancelled by the user and has an
    // indeterminate spinner, so the caller must dismiss it, for example through setDialogVisible.
    val progressDialog = ProgressDialog(context, R.style.Widget_AppCompat_Light_ActionButton_CloseMode)
    progressDialog.setMessage(context.getString(R.string.msgLoading))
    progressDialog.setCancelable(false)
    progressDialog.setIndeterminate(true)
    return progressDialog
}

internal fun createFragmentProgressDialog(fragment: Fragment): ProgressDialog {
    // requireActivity throws IllegalStateException when the fragment is not attached to an
    // activity.
    return createProgressDialog(fragment.requireActivity())
}
/**
 * Runs the configuration block on a fresh builder and then shows it at once. The block should only
 * configure and must not show the dialog itself.
 */
fun configure(context: Context, blocker: AlertDialogBuilder.() -> Unit) {
    val builder = AlertDialogBuilder(context)
    builder.blocker()
    builder.show()
}

@SuppressLint("NewApi")
internal fun createAutofillId(currentView: View): androidx.core.view.autofill.AutofillIdCompat? {
    // From API 26 the view's platform autofill id is wrapped; the !! throws if the view has none.
    // Below API 26 the result is always null.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        androidx.core.view.autofill.AutofillIdCompat.toAutofillIdCompat(currentView.autofillId!!)
    } else {
        null
    }
}
fun applyTypefaceStyle(
    synthesis: Int,
    face: Any?,
    font: Font,
    weight: FontWeight,
    style: Int
): Any? {

    // Anything that is not a Typeface, including null, is returned unchanged.
    if (face !is Typeface) {
        return face
    }

    // Synthesis 1 turns both on, 2 only the weight and 3 only the style; a weight is synthesized
    // only from below W600 up to W600 or more.
    val isDeprecatedHeuristic =
        (synthesis == 1 ||
                synthesis == 2) &&
                font.weight != weight &&
                weight >= FontWeight.W600 &&
                font.weight.weight < FontWeight.W600.weight

    val requiresItalic =
        (synthesis == 1 ||
                synthesis == 3) &&
                style != font.style.value

    // When neither weight nor italic needs synthesizing, the original face is returned as is.
    if (!requiresItalic && !isDeprecatedHeuristic) {
        return face
    }

    // Before API 28 only the four Typeface style constants are available. The mapping is 0 normal,
    // 1 bold, 2 italic and 3 bold italic.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        val resolvedItalic = requiresItalic && style == 1

        // Bold synthesis with italic gives 3, bold alone 1, and italic alone 2. Asking for a
        // non-italic style from an italic font gives 0.
        var variant = 1
        if (resolvedItalic && isDeprecatedHeuristic) variant = 3
        else if (!isDeprecatedHeuristic) variant = if (resolvedItalic) 2 else 0

        val typefaceCompat =
            Typeface.create(face, variant)

        return typefaceCompat
    }

    // From API 28 the exact weight is used. For example, a W400 font asked for W700 with synthesis
    // 1 gets weight 700, while the italic flag comes from the font's own style unless italic needs
    // synthesizing.
    val resolvedWeight =
        if (isDeprecatedHeuristic) weight.weight else font.weight.weight
    val shouldBeItalic =
        if (requiresItalic) style == 1 else font.style.value == 1

    val typeface = Typeface.create(
        face,
        resolvedWeight,
        shouldBeItalic
    )

    return typeface
}


fun serializerForValue(value: Any?, module: hj.e_2): KSerializer<*> {
    // Lists, sets and maps get their element serializers from collectionSerializer, which recurses
    // back into this function for each element. A map uses its keys and values separately.
    return when (value) {
        null -> dj.a_2.d(dj.a_2.f(String.Companion))
        is List<*> -> {
            dj.a_2.a(
                collectionSerializer(
                    value,
                    module
                )
            )
        }
        is Array<*> -> {
            // The element serializer comes from the first element; when the array is empty or
            // that element is null, the String serializer is used.
            value.firstOrNull()?.let { first ->
                ArraySerializer(
                    Any::class,
                    serializerForValue(
                        first,
                        module
                    ) as KSerializer<Any?>
                )
            }
                ?: dj.a_2.a(
                    dj.a_2.f(String.Companion)
                )
        }
        is Set<*> -> {
            gj.d_2(
                collectionSerializer(
                    value,
                    module
                ),
                2
            )
        }
        is Map<*, *> -> {
            dj.a_2.b(
                collectionSerializer(
                    value.keys,
                    module
                ),
                collectionSerializer(
                    value.values,
                    module
                )
            )
        }
        else -> {
            // For other values the runtime class is tried first with module.a and then with
            // qj.d_2.M. When both give null, a SerializationException naming the class is thrown.
            val runtimeType =
                value.javaClass.kotlin
            module.a(
                runtimeType,
                emptyList()
            )
                ?: qj.d_2.M(runtimeType)
                ?: throw SerializationException(
                "Serializer for class '${runtimeType.simpleName}' is not found.\nPlease ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n"
            )
        }
    }
}
fun createRepository(context: Context): UrlResolver {
    // Each call builds a new UrlResolveService proxy and a new ObjectHolder. Only the Gson
    // instance comes from ServiceLocator.
    val service = NetworkUtils.getRetrofitClient()
        .create(UrlResolveService::class.java)
    val holder = ObjectHolder()
    holder.target = AppHelpers.create(context)

    return UrlResolver(
        service,
        holder,
        ServiceLocator.getGson()
    )
}
@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
internal fun kClassOf(descriptor: SerialDescriptor): KClass<*>? {
    // The class captured by a contextual descriptor, also through a nullable wrapper.
    return descriptor.capturedKClass
}
fun collectionSerializer(element: Collection<*>, module: hj.e_2): KSerializer<*> {
    // Null elements are dropped before choosing a serializer, so the choice depends only on the
    // non-null elements.
    val serializers: List<KSerializer<*>> = element.filterNotNull().map { serializerForValue(it, module) }

    // Elements are counted as one type when their serializers share a serialName. listOf(1, "a")
    // gives two names, and error() throws an IllegalStateException.
    val distinct: List<KSerializer<*>> = serializers.distinctBy { it.descriptor.serialName }

    if (distinct.size > 1) {
        error("Serializing collections of different element types is not yet supported. " +
                "Selected serializers: ${distinct.map { it.descriptor.serialName }}")
    }

    // An empty or all-null collection falls back to the String-based serializer.
    val selected = distinct.singleOrNull() ?: dj.a_2.f(String.Companion)
    if (selected.descriptor.isNullable) {
        return selected
    }
    // A non-nullable serializer is passed through dj.a_2.d only when some element is null.
    // listOf(1, null) takes that path, while listOf(1, 2) does not.
    return if (element.any { it == null }) dj.a_2.d(selected) else selected
}
internal fun serializerForType(
    type: I8.a_2,
    module: hj.e_2
): KSerializer<*> {
    // kotlinType must be present; the !! throws NullPointerException otherwise.
    val kType = type.kotlinType!!
    // Only generic types, such as List<String>, try u0.c_2.w first. Every other type, or a null
    // result, falls through to the lookups by class.
    return (if (kType.arguments.isNotEmpty()) u0.c_2.w(module, kType, false) else null)
        ?: run {
            // Results from module.a and from qj.d_2.M are passed through dj.a_2.d when the Kotlin
            // type is marked nullable. The SerializationException is thrown only when all lookups
            // give null.
            val contextual = module.a(type.type, emptyList())
            contextual?.let {
                if (kType.isMarkedNullable) dj.a_2.d(it) else it
            } ?: run {
                val builtIn = qj.d_2.M(type.type)
                builtIn?.let {
                    if (kType.isMarkedNullable) dj.a_2.d(it) else it
                }
            } ?: throw SerializationException(
                "Serializer for class '${type.type.simpleName}' is not found.\nPlease ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n"
            )
        }
}
internal fun setDialogVisible(dialog: ProgressDialog, b: Boolean) {
    if (b) {
        dialog.show()
    } else {
        dialog.dismiss()
    }
}

/** Creates an immutable copy of the list. */
fun <T> List<T>.toUnmodifiableList(): List<T> = when (this.size) {
    0 -> emptyList()
    1 -> Collections.singletonList(this.first())
    else -> Collections.unmodifiableList(ArrayList(this))
}

/** Creates an immutable copy of the map. */
internal fun <K, V> Map<K, V>.toUnmodifiableMap(): Map<K, V> = when (this.size) {
    0 -> emptyMap()
    // Larger maps are copied into a LinkedHashMap, which keeps the source's iteration order and
    // detaches the result from the source.
    1 -> entries.first().let { entry -> Collections.singletonMap(entry.key, entry.value) }
    else -> Collections.unmodifiableMap(LinkedHashMap(this))
}

/**
 * Throws IllegalArgumentException with the given message, which may be null. Because it declares
 * no contract, callers get no smart cast to non-null after the call.
 */
fun requireNotNull(value: Any?, message: String?) {
    if (value == null) {
        throw IllegalArgumentException(message)
    }
}

/**
 * Replaces each `%s` in [template] with the next argument; arguments left over are appended in
 * square brackets. Arguments whose toString() throws are rendered as a placeholder instead.
 */
fun lenientFormat(template: String, vararg args: Any?): String {
    @Suppress("UNCHECKED_CAST")
    val values = args as Array<Any?>
    for (i in values.indices) {
        val arg = values[i]
        values[i] = if (arg == null) {
            "null"
        } else {
            try {
                arg.toString()
            } catch (e: Exception) {
                // The fallback text uses the class name and identity hash. It avoids calling
                // hashCode, which could throw as toString did.
                val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e)
                "<" + objectToString + " threw " + e.javaClass.name + ">"
            }
        }
    }

    // Capacity is a guess of 16 characters per argument; the builder still grows if that is too
    // small.
    val builder = StringBuilder(template.length + 16 * values.size)
    var templateStart = 0
    var i = 0
    // Each pass fills the next %s. With template "a %s b %s" and one argument 1, the loop stops
    // after the first placeholder, and the untouched rest gives "a 1 b %s".
    while (i < values.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(values[i])
        templateStart = placeholderStart + 2
        i++
    }
    builder.append(template, templateStart, template.length)

    // Arguments left over are listed in brackets: "x %s" with 1, 2, 3 gives "x 1 [2, 3]".
    if (i < values.size) {
        builder.append(" [")
        builder.append(values[i])
        var j = i + 1
        while (j < values.size) {
            builder.append(", ")
            builder.append(values[j])
            j++
        }
        builder.append(']')
    }
    return builder.toString()
}

fun createTypeInfo(reifiedType: Type?, kClass: KClass<*>, kType: KType?): I8.a_2 {
    // reifiedType must be non-null; the !! throws NullPointerException otherwise, while kType may
    // be null.
    return I8.a_2(kClass, reifiedType!!, kType)
}
