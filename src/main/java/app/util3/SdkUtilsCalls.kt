package app.util3

import android.app.ProgressDialog
import android.content.Context
import androidx.fragment.app.Fragment
import app.common.util.AlertDialogBuilder
import com.google.android.gms.internal.measurement.I1_2
import kotlinx.serialization.KSerializer

/**
 * The helpers of SdkUtils.kt, for the callers that reach them through the SdkUtils name.
 */
object SdkUtils {

    @JvmStatic
    fun createFragmentProgressDialog(fragment: Fragment): ProgressDialog =
        app.util3.createFragmentProgressDialog(fragment)

    @JvmStatic
    fun setDialogVisible(dialog: ProgressDialog, visible: Boolean) =
        app.util3.setDialogVisible(dialog, visible)

    /** Builds an alert dialog with [blocker] and shows it. */
    @JvmStatic
    fun configure(context: Context, blocker: AlertDialogBuilder.() -> Unit) =
        app.util3.configure(context, blocker)

    /**
     * Sets up [fragment], a screen with its own toolbar as the activity's action bar: the fragment
     * takes part in the options menu of that bar.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun configure(fragment: Fragment) = fragment.setHasOptionsMenu(true)

    /** The same as [configure], for a builder step written as a function. */
    @JvmStatic
    fun showDialog(context: Context, blocker: (AlertDialogBuilder) -> Unit) =
        app.util3.configure(context, blocker)

    /** The id of the ad [id] of type [type], as the ads are keyed locally. */
    @JvmStatic
    fun buildAdId(resources: I1_2, id: String, type: String): String = buildMessageId(resources, id, type)

    @JvmStatic
    fun requireNotNull(value: Any?, message: String?) = app.util3.requireNotNull(value, message)

    /** The same as [requireNotNull]. */
    @JvmStatic
    fun requireNonNull(value: Any?, message: String?) = app.util3.requireNotNull(value, message)

    @JvmStatic
    fun formatMessage(template: String, vararg args: Any?): String = lenientFormat(template, *args)

    @JvmStatic
    fun createRepository(context: Context) = app.util3.createRepository(context)

    @JvmStatic
    fun serializerForValue(value: Any?, module: hj.e_2): KSerializer<*> = app.util3.serializerForValue(value, module)

    @JvmStatic
    fun serializerForType(type: I8.a_2, module: hj.e_2): KSerializer<*> = app.util3.serializerForType(type, module)
}
