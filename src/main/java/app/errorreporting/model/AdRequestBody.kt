package app.errorreporting.model

/**
 * The body of an ad error report: what kind of report and error it is, who sends it, and what
 * they describe.
 */
data class AdRequestBody(
    val reportType: String?,
    val errorType: String,
    val name: String,
    val email: String,
    val description: String,
    val nameConsentAccepted: Boolean,
)
