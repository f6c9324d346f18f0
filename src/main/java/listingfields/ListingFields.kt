package listingfields

/** The fields of a listing that the ad mapping reads by name. */
object ListingFields {

    /**
     * The phone fields of an agency, read when it has no list of phones: for each, the field
     * ("param") that holds the number, the label of its kind ("type") and its key.
     */
    @JvmField
    val phoneParams: List<Map<String, String>> = listOf(
        mapOf("param" to "tel", "type" to "fisso", "key" to "tel"),
        mapOf("param" to "cell", "type" to "cellulare", "key" to "cell"),
        mapOf("param" to "vTel", "type" to "virtuale", "key" to "vTel"),
        mapOf("param" to "green-phones", "type" to "numero verde", "key" to "green-phones"),
    )
}
