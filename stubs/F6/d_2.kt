package F6

/** Stands for Firebase Crashlytics' settings.Settings, under the minified name that the code uses. */
typealias d_2 = com.google.firebase.crashlytics.internal.settings.Settings
