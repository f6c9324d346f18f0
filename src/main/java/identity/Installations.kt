package identity

/** The app's Firebase installation (FirebaseInstallations), which has an id and an auth token. */
typealias Installations = com.google.firebase.installations.FirebaseInstallations
