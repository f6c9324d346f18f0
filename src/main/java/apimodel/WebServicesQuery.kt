package apimodel

/**
 * The query that identifies a listing to the web services: its ad id, its type, and whether the
 * service may skip checking that it is still active ("1") or not ("0").
 */
data class WebServicesQuery(
    val aid: String,
    val rty: String,
    val skipActiveCheck: String,
)
