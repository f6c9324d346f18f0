// Stands for Crashlytics' session subscriber (CrashlyticsAppQualitySessionsSubscriber) under the
// minified name that the code uses.
package y6

typealias i_2 = com.google.firebase.crashlytics.internal.common.CrashlyticsAppQualitySessionsSubscriber
