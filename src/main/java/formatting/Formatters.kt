package formatting

import settings.SubscriptionSettings
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** Texts of the profile menu's rows. */
object Formatters {

    /**
     * The label of a subscription: its plan, followed by the day it runs until in the user's date
     * format when it has an end (a day the service gives in another form is shown as given).
     */
    @JvmStatic
    fun formatLabel(settings: SubscriptionSettings?): String? {
        if (settings == null) return null
        val until = settings.validUntil ?: return settings.plan
        val day = try {
            SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(until)
                ?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) } ?: until
        } catch (e: ParseException) {
            until
        }
        return "${settings.plan} · $day"
    }
}
