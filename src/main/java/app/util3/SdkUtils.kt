package app.util3

import Pi.n_2
import Q0.w_2
import Q0.x_2
import Ri.J_2
import Ri.g0_2
import Ri.p0_2
import Ri.q0_2
import Ri.s0_2
import ak.q_2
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
import androidx.fragment.app.I_2
import com.facebook.FacebookException
import com.google.android.gms.internal.measurement.I1_2
import com.segment.analytics.kotlin.core.Settings
import gj.e0_2
import gj.m0_2
import h3.g_2
import it.mivenia.android.R
import it.mivenia.android.domain.ServiceLocator
import o8.h_2
import o8.i_2
import o8.k_2
import org.json.JSONException
import org.json.JSONObject
import p8.c_2
import app.common.util.AlertDialogBuilder
import app.common.util.NetworkUtils
import pipeline.e_2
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

fun sendUnityMessage(name: String?, data: String?) {
    try {
        // The class lookup runs once and is cached; any reflection failure is only logged.
        if (!::unityPlayer.isInitialized) {
            unityPlayer = Class.forName("com.unity3d.player.UnityPlayer")
        }
        val sendMessageMethod = unityPlayer.getMethod("UnitySendMessage", String::class.java, String::class.java, String::class.java)
        // UnitySendMessage is called with the class object as receiver, and Method.invoke ignores
        // the receiver for static methods.
        sendMessageMethod.invoke(unityPlayer, "UnityFacebookSDKPlugin", name, data)
    } catch (e: Exception) {
        Log.e("a.a", "Failed to send message to Unity", e)
    }
}

suspend fun O7.j_2.processSettings(settings: Settings) {
    val container = b.b as q_2
    // Without a current O7.B_2 state nothing is visited or stored.
    val currentSettings = container.a(O7.B_2::class) as O7.B_2? ?: return

    // Filled while the timeline is visited with the new settings.
    val updatedSettings = LinkedHashSet<Any?>()

    b().b(D.j_2(currentSettings, updatedSettings, settings, 6))

    val updatedMatchState = O7.z_2(0).apply {
        b = updatedSettings
    }
    (b.b as q_2).b(updatedMatchState, O7.B_2::class)
}

suspend fun O7.j_2.sendAuthorizedRequest() {
    val field = a
    val primaryIntent = field.a
    val secondaryIntent = field.n

    (b.b as q_2)
        .a(O7.B_2::class) as O7.B_2? ?: return

    // The O7.A_2(false) state is stored before the request starts.
    val request = O7.A_2(false)
    (b.b as q_2).b(request, O7.B_2::class)

    val sendFuture = O7.t_2(
        this,
        primaryIntent,
        secondaryIntent,
        null
    )
    J_2.s(
        b.e as g0_2,
        sendFuture
    )
}

fun findMatchingValue(input: Int): Int {
    val values = intArrayOf(1, 2, 3)

    for (value in values) {
        if (value == 0) {
            throw NullPointerException()
        }
        // Inputs 0, 1 and 2 map to 1, 2 and 3; any other input returns 1.
        if (value - 1 == input) {
            return value
        }
    }

    return 1
}

suspend fun c_2.fetchUrlWithCallback(transaction: e_2): Any? {
    // The call job is a child of the request's job and is cancelled when the caller's job is cancelled.
    val callJob = s0_2(transaction.e)
    val activeJob = a() + callJob + h_2.a
    val h0Context = coroutineContext[p0_2.a] as q0_2?

    if (h0Context != null) {
        val cleanupHandle = h0Context.w(true, true, k_2(callJob, 0))
        callJob.K(o8.j_2(cleanupHandle, 0))
    }
    return J_2.d(
        this,
        activeJob + i_2(activeJob),
        o8.b_2(this, transaction, null),
        2
    ).t()
}

/** Maps every character of [alphabet] to its position; all other characters map to -1. */
fun buildCharIndexTable(alphabet: String): IntArray {
    val table = IntArray(256)
    for (i in 0 until 256) {
        table[i] = -1
    }
    for (i in 0 until alphabet.length) {
        // A character code of 256 or more is out of bounds for the table; a repeated character
        // keeps its last position.
        table[alphabet[i].code] = i
    }
    return table
}

lateinit var unityPlayer: Class<*>
var tag: String? = null

internal fun buildMessageId(guid: I1_2, id: String, rty: String): String {
    return R0.j_2.i("MID", guid.j(rty + " " + id))
}

internal fun computeScale(
    srcWidth: Int,
    srcHeight: Int,
    targetWidth: Int,
    targetHeight: Int,
    scaleMode: g_2
): Double {
    // Double division, so a zero source size gives Infinity or NaN rather than an exception.
    val scaleX = targetWidth.toDouble() / srcWidth
    val scaleY = targetHeight.toDouble() / srcHeight

    // Ordinal 0 takes the larger ratio, so the scaled source covers the target; ordinal 1 takes
    // the smaller, so it fits inside. For 200x100 into 100x100, scaleX is 0.5 and scaleY is 1.0,
    // giving 1.0 or 0.5.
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
    // An empty token or user id yields null rather than a token with blank fields.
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
    // An absent expires_in falls back to the current time, while the data access expiry falls back
    // to the epoch.
    val expires = U3.K_2.o(bundle, "expires_in", Date())
    // A missing access_token returns null before the signed_request check, so it never causes the
    // exceptions further down.
    val token = bundle.getString("access_token") ?: return null
    val dataAccessExpirationTime = U3.K_2.o(
        bundle,
        "data_access_expiration_time", Date(0L))
    val grantedPermissionsArray = bundle.getString("granted_scopes")
    val permissions = if (grantedPermissionsArray != null && grantedPermissionsArray.length > 0) {
        val permissionArray: Array<String> =
            n_2.y0(
                grantedPermissionsArray, arrayOf(","),
                0, 6
            ).toTypedArray()
        Mh.b_2.C(*permissionArray)
    } else {
        // An absent or empty granted_scopes keeps the previous permissions; declined and expired
        // scopes become null in that case.
        previousPermissions
    }
    val declinedPermissionsArray = bundle.getString("denied_scopes")
    val declinedPermissions = if (declinedPermissionsArray != null && declinedPermissionsArray.length > 0) {
        val permissionArray: Array<String> =
            n_2.y0(
                declinedPermissionsArray, arrayOf(","),
                0, 6
            ).toTypedArray()
        Mh.b_2.C(*permissionArray)
    } else null
    val expiredPermissionsArray = bundle.getString("expired_scopes")
    val expiredPermissions = if (expiredPermissionsArray != null && expiredPermissionsArray.length > 0) {
        val permissionArray: Array<String> =
            n_2.y0(
                expiredPermissionsArray, arrayOf(","),
                0, 6
            ).toTypedArray()
        Mh.b_2.C(*permissionArray)
    } else null
    if (U3.K_2.D(token)) {
        return null
    }
    val graphDomain = bundle.getString("graph_domain")
    val signedRequest = bundle.getString("signed_request")
    if (signedRequest == null || signedRequest.isEmpty()) {
        throw FacebookException("Authorization response does not contain the signed_request")
    }
    // The user id is read from the payload part of the signed request.
    val userId: String = (try {
        val signatureAndPayload: Array<String> =
            n_2.y0(signedRequest, arrayOf("."), 0, 6).toTypedArray()
        // The signed request must split into exactly two parts at "."; the second part is Base64
        // (flags 0) JSON holding user_id.
        if (signatureAndPayload.size == 2) {
            val data = Base64.decode(signatureAndPayload[1], 0)
            JSONObject(String(data, Charsets.UTF_8)).getString("user_id")
        } else {
            null
        }
    } catch (e: UnsupportedEncodingException) {
        null
    } catch (e: JSONException) {
        null
    }) ?: throw FacebookException("Failed to retrieve user_id from signed_request")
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
    // A missing or empty id_token or nonce gives null without trying to build the token.
    return if (token == null || token.length == 0 || expectedNonce == null || expectedNonce.length == 0
    ) {
        null
    } else try {
        F3.i_2(
            token,
            expectedNonce
        )
    } catch (e: Exception) {
        // Any failure while building the token is rethrown as FacebookException with the same
        // message and cause.
        throw FacebookException(e.message, e)
    }

}

internal fun createProgressDialog(context: Context): ProgressDialog {
    val progressDialog = ProgressDialog(context, R.style.Widget_AppCompat_Light_ActionButton_CloseMode)
    progressDialog.setMessage(context.getString(R.string.msgLoading))
    // The dialog cannot be dismissed by the user, so it stays until dismiss() is called.
    progressDialog.setCancelable(false)
    progressDialog.setIndeterminate(true)
    return progressDialog
}

internal fun createFragmentProgressDialog(fragment: I_2): ProgressDialog {
    return createProgressDialog(fragment.requireActivity())
}
fun configure(context: Context, blocker: AlertDialogBuilder.() -> Unit) {
    val builder = AlertDialogBuilder(context)
    builder.blocker()
    builder.show()
}

@SuppressLint("NewApi")
internal fun createAutofillId(currentView: View): G0.a_2? {
    // Returns null below API 26, so callers must handle a missing id.
    return if (Build.VERSION.SDK_INT >= 26) {
        G0.a_2(G0.f_2.a(currentView))
    } else {
        null
    }
}
fun applyTypefaceStyle(
    synthesis: Int,
    face: Any?,
    font: Q0.H_2,
    weight: Q0.A_2,
    style: Int
): Any? {

    if (face !is Typeface) {
        return face
    }

    val isDeprecatedHeuristic =
        (x_2.a(synthesis, 1) ||
                x_2.a(synthesis, 2)) &&
                font.b != weight &&
                weight >= Q0.A_2.d &&
                font.b.a < Q0.A_2.d.a

    val requiresItalic =
        (x_2.a(synthesis, 1) ||
                x_2.a(synthesis, 3)) &&
                !w_2.a(style, font.c)

    if (!requiresItalic && !isDeprecatedHeuristic) {
        return face
    }

    // Before API 28 the style is one of Typeface's constants: 0 normal, 1 bold, 2 italic, 3 bold
    // italic.
    if (Build.VERSION.SDK_INT < 28) {
        val resolvedItalic = requiresItalic && w_2.a(style, 1)

        var variant = 1
        if (resolvedItalic && isDeprecatedHeuristic) variant = 3
        else if (!isDeprecatedHeuristic) variant = if (resolvedItalic) 2 else 0

        val typefaceCompat =
            Typeface.create(face, variant)

        return typefaceCompat
    }

    // A synthesized bold uses the requested weight; otherwise the font's own weight is kept.
    val resolvedWeight =
        if (isDeprecatedHeuristic) weight.a else font.b.a
    val shouldBeItalic =
        if (requiresItalic) w_2.a(style, 1) else w_2.a(font.c, 1)

    val typeface = Q0.K_2.a.a(
        face,
        resolvedWeight,
        shouldBeItalic
    )

    return typeface
}


fun serializerForValue(value: Any?, module: hj.e_2): KSerializer<*> {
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
            // The element serializer comes from what kotlin.collections.c_2.k0 returns; when that
            // is null, the String serializer is used.
            kotlin.collections.c_2.k0(value)?.let { first ->
                serializerForValue(
                    first,
                    module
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
            val runtimeType =
                value.javaClass.kotlin
            // A serializer from the module is preferred over qj.d_2.M; if neither gives one, a
            // SerializationException is thrown.
            module.a(
                runtimeType,
                emptyList()
            )
                ?: qj.d_2.M(runtimeType)
                ?: throw SerializationException(e0_2.j(runtimeType))
        }
    }
}
fun createRepository(context: Context): UrlResolver {
    val service = NetworkUtils.getRetrofitClient()
        .create(UrlResolveService::class.java)
    val holder = ObjectHolder()
    holder.value = AppHelpers.create(context)

    return UrlResolver(
        service,
        holder,
        ServiceLocator.getGson()
    )
}
internal fun kClassOf(descriptor: SerialDescriptor): KClass<*>? {
    return when (descriptor) {
        is ej.b_2 -> descriptor.b
        is m0_2 -> kClassOf(descriptor.a)
        else -> null
    }
}
fun collectionSerializer(element: Collection<*>, module: hj.e_2): KSerializer<*> {
    val serializers: List<KSerializer<*>> = Mh.f_2.h0(element).map { serializerForValue(it, module) }

    // Elements are compared by serialName, so any mix of element types is rejected; an empty
    // collection falls back to the String serializer.
    val distinct: List<KSerializer<*>> = serializers.distinctBy { it.descriptor.serialName }

    if (distinct.size > 1) {
        error("Serializing collections of different element types is not yet supported. " +
                "Selected serializers: ${distinct.map { it.descriptor.serialName }}")
    }

    val selected = distinct.singleOrNull() ?: dj.a_2.f(String.Companion)
    // A serializer whose descriptor is already nullable is returned as is, so the dj.a_2.d wrapper
    // is applied at most once.
    if (selected.descriptor.isNullable) {
        return selected
    }
    return if (element.any { it == null }) dj.a_2.d(selected) else selected
}
fun getOrCreateDatabaseHelper(refHolder: t2.c_2, sqLiteDatabase: SQLiteDatabase): t2.b_2 {
    var currentHelper = refHolder.a
    // The cached helper is reused only while it wraps the same database; any other database
    // replaces it in the holder.
    if (currentHelper == null || currentHelper.a != sqLiteDatabase) {
        currentHelper = t2.b_2(sqLiteDatabase)
        refHolder.a = currentHelper
    }
    return currentHelper
}
internal fun serializerForType(
    type: I8.a_2,
    module: hj.e_2
): KSerializer<*> {
    val kType = type.c
    // Only types with type arguments go through u0.c_2.w; the other lookups add the dj.a_2.d
    // wrapper only when the KType is marked nullable.
    return (if (kType.arguments.isNotEmpty()) u0.c_2.w(module, kType, false) else null)
        ?: run {
            val contextual = module.a(type.a, emptyList())
            contextual?.let {
                if (kType.isMarkedNullable) dj.a_2.d(it) else it
            } ?: run {
                val builtIn = qj.d_2.M(type.a)
                builtIn?.let {
                    if (kType.isMarkedNullable) dj.a_2.d(it) else it
                }
            } ?: throw SerializationException(e0_2.j(type.a))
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
    1 -> entries.first().let { entry -> Collections.singletonMap(entry.key, entry.value) }
    else -> Collections.unmodifiableMap(LinkedHashMap(this))
}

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
    // The cast reuses the vararg array, so each argument is replaced in place by its rendered
    // string before any template text is read.
    @Suppress("UNCHECKED_CAST")
    val values = args as Array<Any?>
    for (i in values.indices) {
        val arg = values[i]
        values[i] = if (arg == null) {
            "null"
        } else {
            // A throwing toString() is logged and turned into "<ClassName@hexIdentity threw
            // ExceptionClass>", so one bad argument never makes the whole call fail.
            try {
                arg.toString()
            } catch (e: Exception) {
                val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e)
                "<" + objectToString + " threw " + e.javaClass.name + ">"
            }
        }
    }

    // Room for the template plus 16 characters per argument, as a starting size only; the builder
    // grows if it needs more.
    val builder = StringBuilder(template.length + 16 * values.size)
    var templateStart = 0
    var i = 0
    // Stops when either the arguments or the "%s" markers run out; unmatched markers stay in the
    // text as they are.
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

    // Arguments left over are appended, e.g. lenientFormat("a %s b", 1, 2) gives "a 1 b [2]".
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
    return I8.a_2(reifiedType, kClass, kType)
}
