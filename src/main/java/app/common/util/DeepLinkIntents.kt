/*
 * Builds the intent that opens a deep link. From the activities that resolved the link, it makes
 * one explicit copy of the link intent per package, skipping one package to ignore, and returns
 * that copy alone or a chooser over all of them. browserIntent is a generic browsable VIEW intent
 * on an http URI.
 */
package app.common.util

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Parcelable
import app.logging.AppLogger

object DeepLinkIntents {
    val browserIntent: Intent = Intent()
        .setAction(Intent.ACTION_VIEW)
        .addCategory(Intent.CATEGORY_BROWSABLE)
        .setData(Uri.parse("http:"))

    /** The same as [browserIntent], as the deep link screen names it. */
    val fallbackIntent: Intent
        get() = browserIntent

    /** The same as [buildChooserIntent], as the deep link screen names it. */
    fun findTargetIntent(
        packageManager: PackageManager,
        originalIntent: Intent,
        resolveInfoList: List<ResolveInfo>?,
        ignoredPackageName: String?
    ): Intent? = buildChooserIntent(packageManager, originalIntent, resolveInfoList, ignoredPackageName)

    fun buildChooserIntent(
        packageManager: PackageManager,
        originalIntent: Intent,
        resolveInfoList: List<ResolveInfo>?,
        ignoredPackageName: String?
    ): Intent? {
        try {
            val intentList: MutableList<Intent> = ArrayList()
            val packageSet: MutableSet<String> = HashSet()
            // The !! turns a null list into an exception that the catch logs and answers with
            // null; an empty list also returns null.
            if (!resolveInfoList!!.isEmpty()) {
                for (resolveInfo in resolveInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    // Only the first resolvable activity of each package is kept; the ignored
                    // package is matched without regard to case.
                    if (!packageSet.contains(packageName) &&
                        !packageName.equals(ignoredPackageName, ignoreCase = true)
                    ) {
                        val targetIntent = Intent(originalIntent)
                        targetIntent.component =
                            ComponentName(packageName, resolveInfo.activityInfo.name)
                        // A copy that no activity resolves is dropped, and its package stays open
                        // for a later entry.
                        if (targetIntent.resolveActivity(packageManager) != null) {
                            intentList.add(targetIntent)
                            packageSet.add(resolveInfo.activityInfo.packageName)
                        }
                    }
                }
                if (!intentList.isEmpty()) {
                    return if (intentList.size == 1) {
                        intentList[0]
                    } else {
                        // With three targets A, B and C, the chooser wraps C and lists A and B as
                        // initial intents, so each appears once.
                        val chooserIntent = Intent.createChooser(
                            intentList.removeAt(intentList.size - 1), ""
                        )
                        chooserIntent.putExtra(
                            Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray<Parcelable>()
                        )
                        chooserIntent
                    }
                }
            }
            return null
        } catch (e: Exception) {
            AppLogger.logError("CollectionUtils", "Cannot get apps to launch deeplink intent", e)
            return null
        }
    }
}
