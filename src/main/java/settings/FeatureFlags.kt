package settings

import com.google.firebase.crashlytics.internal.settings.Settings

/** What Crashlytics collects: crash reports, ANRs, build ids. */
class FeatureFlags(collectReports: Boolean, collectAnrs: Boolean, collectBuildIds: Boolean) :
    Settings.FeatureFlagData(collectReports, collectAnrs, collectBuildIds)
