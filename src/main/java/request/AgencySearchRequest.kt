package request

/**
 * The area that the agencies working in it are searched for, as the query of the area-agencies
 * call: province ([n]), city ([n2]), macro zone ([n3]), micro zone ([n4]), drawn points ([n5]),
 * latitude ([n6]), longitude ([n7]) and radius ([string]). Any of them may be absent.
 */
data class AgencySearchRequest(
    val n: String?,
    val n2: String?,
    val n3: String?,
    val n4: String?,
    val n5: String?,
    val n6: String?,
    val n7: String?,
    val string: String?
)
