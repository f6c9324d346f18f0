package app.compat

import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.InstallationTokenResult
import it.mivenia.android.ad.detail.domain.model.KeyFeature

/** The installation's auth token, as it stands (not forced to refresh). */
internal fun FirebaseInstallations.fetchToken(): Task<InstallationTokenResult> = getToken(false)

/** The installation's id. */
internal fun FirebaseInstallations.fetchId(): Task<String> = id

/** The title that a key feature is shown under: its label. */
internal val KeyFeature.title: String? get() = label
