package ad.listing.card

import android.content.Context

class ResultsTextFormatter(
    private val context: Context,
    private val activityName: String?
) {

    // Function to get the appropriate string for the "results text"
    fun formatResultsText(adsCount: Int, filterMode: Int): String {
        // Variables for text resources
        val textRes: Int
        // textRes is used only when the count is 0. Otherwise the count is both the quantity and
        // the format argument, e.g. 3 ads gives getQuantityString(id, 3, 3).
        val textWithCountRes: Int

        // Defines the text to show depending on the filter mode
        when (filterMode) {
            0 -> {
                // A null activityName takes the else branch.
                if ("TabsActivity" == activityName) {
                    textRes = 2131951752
                    textWithCountRes = 2131820551
                } else {
                    textRes = 2131951756
                    textWithCountRes = 2131820554
                }
            }
            1 -> {
                textRes = 2131951757
                textWithCountRes = 2131820555
            }
            2 -> {
                textRes = 2131951754
                textWithCountRes = 2131820553
            }
            3 -> {
                textRes = 2131952685
                textWithCountRes = 2131820582
            }
            else -> {
                // Unknown modes zero both IDs, and the check below then takes the
                // getQuantityString branch even for a count of 0.
                textRes = 0
                textWithCountRes = 0
            }
        }

        // Get the resources of the context
        val resources = context.resources

        // Handle the text resource depending on the list size
        return if (textRes == 0 || adsCount != 0) {
            // Generate the text with the number of ads
            resources.getQuantityString(textWithCountRes, adsCount, adsCount)
        } else {
            // Retrieve the static string resource
            resources.getString(textRes)
        }
    }
}
