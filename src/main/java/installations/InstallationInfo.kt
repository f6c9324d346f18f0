package installations

/** The app's Firebase installation: its [id] and its auth [token] (each empty when not had). */
data class InstallationInfo(val id: String, val token: String)
