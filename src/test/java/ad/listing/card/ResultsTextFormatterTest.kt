package ad.listing.card

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The line above a result list: the empty text, or the count of the list's mode. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResultsTextFormatterTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun emptyListShowsTheModesEmptyText() {
        assertEquals(
            context.getString(2131951757),
            ResultsTextFormatter(context, null).formatResultsText(0, 1)
        )
        // The recently viewed texts belong to the tabs screen only.
        assertEquals(
            context.getString(2131951752),
            ResultsTextFormatter(context, "TabsActivity").formatResultsText(0, 0)
        )
    }

    @Test
    fun countTakesThePluralOfTheMode() {
        assertEquals(
            context.resources.getQuantityString(2131820555, 3, 3),
            ResultsTextFormatter(context, "TabsActivity").formatResultsText(3, 1)
        )
        assertEquals(
            context.resources.getQuantityString(2131820551, 1, 1),
            ResultsTextFormatter(context, "TabsActivity").formatResultsText(1, 0)
        )
    }
}
