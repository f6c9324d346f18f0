package identity

/** What gives the app's Firebase installation (FirebaseInstallationsApi). */
typealias InstallationsApi = com.google.firebase.installations.FirebaseInstallationsApi
