package utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Environment
import ad.detail.action.ActionBase
import app.text.SocialLoginRequest
import app.util4.AppUtils.Companion.toContactInfo
import camera.Video
import it.mivenia.android.domain.ServiceLocator
import push.PushIntentManager
import push.PushTokenManager
import typography.TextStyle
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.utils2.AppUtils as ViewUtils2

/**
 * View, theme and device helpers of the screens. The theme and drawable helpers are those of
 * [app.utils2.AppUtils].
 */
object AppUtils {

    /**
     * Registers the device's push token with the backend.
     */
    val pushService: PushTokenManager
        get() = PushTokenManager(ServiceLocator.application)

    /**
     * Builds the intents that the push notifications open.
     */
    val pushIntentManager: PushIntentManager
        get() = ViewUtils2.pushIntentManager

    fun getThemeAttrPrimary(context: Context): Int = with(ViewUtils2) { context.getThemeAttrPrimary() }

    fun getThemeAttrSecondary(context: Context): Int = with(ViewUtils2) { context.getThemeAttrSecondary() }

    fun getThemeAttrSurface(context: Context): Int = with(ViewUtils2) { context.getThemeAttrSurface() }

    fun getThemeAttrOnSurface(context: Context): Int = with(ViewUtils2) { context.getThemeAttrOnSurface() }

    fun getThemeAttrBackground(context: Context): Int = with(ViewUtils2) { context.getThemeAttrBackground() }

    fun getThemeAttrText(context: Context): Int = with(ViewUtils2) { context.getThemeAttrText() }

    fun resolveThemeAttribute(context: Context, attr: Int): Int = with(ViewUtils2) { context.resolveThemeAttribute(attr) }

    fun resolveTextStyleColor(context: Context, textStyle: TextStyle): Int =
        ViewUtils2.resolveTextStyleColor(context, textStyle)

    fun getColorStateListRes(context: Context, resId: Int): ColorStateList =
        with(ViewUtils2) { context.getColorStateListRes(resId) }

    fun colorToStateList(color: Int): ColorStateList = with(ViewUtils2) { color.colorToStateList() }

    fun getDrawableOrNull(context: Context, resId: Int): Drawable? = ViewUtils2.getDrawableOrNull(context, resId)

    fun tintDrawable(drawable: Drawable?, color: Int?): Drawable? = with(ViewUtils2) { drawable.tintDrawable(color) }

    fun dpToPixels(context: Context, dp: Float): Float = with(ViewUtils2) { context.dpToPixels(dp) }

    fun isLargeScreen(context: Context): Boolean = ViewUtils2.isLargeScreen(context)

    fun isDebuggable(context: Context): Boolean = ViewUtils2.isDebuggable(context)

    fun buildStyledText(
        context: Context,
        startText: String,
        endText: String,
        startStyle: TextStyle,
        endStyle: TextStyle,
        separator: String,
    ): CharSequence = with(ViewUtils2) { context.buildStyledText(startText, endText, startStyle, endStyle, separator) }

    /**
     * The colour of the toolbar menu icons.
     */
    fun menuStyle(context: Context): Int = with(ViewUtils2) { context.getThemeAttrOnPrimary() }

    /**
     * Where the cursor goes after a text of [length] characters is set: after its last character.
     */
    fun calculateNewSelectionIndex(length: Int): Int = length.coerceAtLeast(0)

    /**
     * [url] with each of [params] appended as a query parameter; null values are left out.
     */
    fun appendQueryParameters(url: String, params: Map<*, *>?): String {
        val query = params.orEmpty()
            .filter { (key, value) -> key != null && value != null }
            .map { (key, value) -> key.toString() to value.toString() }
            .toMap()
        return with(ViewUtils2) { url.appendQueryParams(query) }
    }

    /**
     * Whether the device can place phone calls.
     */
    fun canPlaceCalls(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

    /**
     * An empty file in the app's media folder for the camera to write a photo or, for [Video], a
     * video into.
     */
    fun createMediaFile(context: Context, mediaType: ActionBase): File {
        val isVideo = mediaType is Video
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val directory = context.getExternalFilesDir(
            if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
        )
        return File.createTempFile(
            (if (isVideo) "VID_" else "IMG_") + timeStamp + "_",
            if (isVideo) ".mp4" else ".jpg",
            directory,
        )
    }

    fun toContactInfo(request: SocialLoginRequest) = request.toContactInfo()
}
