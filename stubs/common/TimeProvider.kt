// Stands in for Firebase Crashlytics' CurrentTimeProvider
// (com.google.firebase.crashlytics.internal.common) under the name that the minified code gave it.
package common

typealias TimeProvider = com.google.firebase.crashlytics.internal.common.CurrentTimeProvider
