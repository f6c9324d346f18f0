package settings

import com.google.firebase.crashlytics.internal.settings.Settings as CrashlyticsSettings

/**
 * Crashlytics' settings as the settings file gives them: when they expire, the [session] limits,
 * the [features] to collect and how on-demand reports are paced. The version and cache duration of
 * the file are not kept apart (the expiry already counts the cache duration), so they are 0.
 */
class Settings(
    expiresAtMillis: Long,
    session: SessionSettings,
    features: FeatureFlags,
    onDemandUploadRatePerMinute: Double,
    onDemandBackoffBase: Double,
    onDemandBackoffStepDurationSeconds: Int,
) : CrashlyticsSettings(
    expiresAtMillis,
    session,
    features,
    0,
    0,
    onDemandUploadRatePerMinute,
    onDemandBackoffBase,
    onDemandBackoffStepDurationSeconds,
)
