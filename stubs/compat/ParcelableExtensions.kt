// Stands in for androidx.core's BundleCompat and IntentCompat typed getters, as the extension
// functions that the minified code calls them by, and hands on to them.
package compat

import android.content.Intent
import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat

fun <T> Bundle.getParcelableCompat(key: String?, clazz: Class<T>): T? =
    BundleCompat.getParcelable(this, key, clazz)

fun <T> Intent.getParcelableCompat(name: String?, clazz: Class<T>): T? =
    IntentCompat.getParcelableExtra(this, name, clazz)

fun <T> Bundle.getParcelableArrayListCompat(key: String?, clazz: Class<out T>): ArrayList<T>? =
    BundleCompat.getParcelableArrayList(this, key, clazz)
