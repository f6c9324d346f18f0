package app.device

import android.app.Service
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Binder
import android.os.Process
import android.widget.Toast
import app.contact.PhoneActions
import util.checks.Preconditions
import util.platform.BuildChecks

/**
 * A class to hold commonly used functions to perform certain actions on the device, such as dialing or copying a number.
 */
class PhoneActionsImpl(val context: Context) : PhoneActions {

    /**
     * The flag is ignored, so this behaves exactly like the primary constructor.
     */
    constructor(context: Context, @Suppress("UNUSED_PARAMETER") flag: Boolean) : this(context)

    /**
     * Keeps the service's application context rather than the service, after checking that neither
     * is null.
     */
    constructor(service: Service) : this(
        service.also { Preconditions.checkNotNull(it) }.applicationContext.also { Preconditions.checkNotNull(it) }
    )

    /**
     * Copies the given [number] to the device's clipboard.
     */
    override fun copyToClipboard(number: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val label = context.getString(R.string.phone_number_label)
        val clip = ClipData.newPlainText(label, number)

        // The clip is set before the toast so the message only appears once the number is on the
        // clipboard.
        clipboard.setPrimaryClip(clip)

        val message = context.getString(R.string.phone_number_copied)
        // The copied message is a format string, and the number fills its placeholder.
        Toast.makeText(context, message.format(number), Toast.LENGTH_LONG).show()
    }

    /**
     * Gets the complete [ApplicationInfo] object for the given [packageName] by passing the given [flags]. Similar to
     * [PackageManager.getApplicationInfo].
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getApplicationInfo2(flags: Int, packageName: String): ApplicationInfo {
        return context.packageManager.getApplicationInfo(packageName, flags)
    }

    /**
     * Gets the complete [PackageInfo] object for the given [packageName] by passing the given [flags]. Similar to
     * [PackageManager.getPackageInfo].
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo2(flags: Int, packageName: String): PackageInfo {
        return context.packageManager.getPackageInfo(packageName, flags)
    }

    /**
     * Returns whether the caller of this method is an instant app or not.
     */
    fun isCallerInstantApp(): Boolean {
        // A call from this same process, or one made outside a binder transaction, reports on this
        // app itself.
        if (Binder.getCallingUid() == Process.myUid()) {
            return ListingHelper.isInstantApp2(context)
        }

        // On O and above, ask the package manager about the calling package
        val isCallingUidInstantApp = BuildChecks.isAtLeastO()
                && context.packageManager.getNameForUid(Binder.getCallingUid())?.let {
            context.packageManager.isInstantApp(it)
        } ?: false

        return isCallingUidInstantApp
    }

    /** Places the call to [number] (the app needs the CALL_PHONE permission for it). */
    override fun call(number: String) {
        context.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")))
    }

    /** The same as [call], as the ad cards name it. */
    fun callNumber(number: String) = call(number)

    /** Opens the messaging app to write an SMS to [number]. */
    fun messageNumber(number: String) {
        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number")))
    }

    /**
     * Redirects the user to a phone calling app using the given [number].
     */
    override fun dial(number: String) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        context.startActivity(intent)
    }

}
