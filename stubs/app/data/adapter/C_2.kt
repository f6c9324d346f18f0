// Stands for Firebase Crashlytics' CurrentTimeProvider under the minified name that
// ads.MultiTypeHolder.parseSettings hands to the settings transform.
package app.data.adapter

typealias C_2 = com.google.firebase.crashlytics.internal.common.CurrentTimeProvider
