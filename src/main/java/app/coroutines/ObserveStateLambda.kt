/*
 * Sets the last-indexed label to a formatted date, or to null when no date is emitted.
 */
package app.coroutines

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector

class ObserveStateLambda(private val fragment: NoteFragment): FlowCollector<Date?> {

  override suspend fun emit(value: Date?) = with(NoteFragment.Companion) {
    fragment.binding.lastIndexed.text = value?.let {
      // Full month name and 24-hour clock, per the default locale.
      val date = SimpleDateFormat(
        "d MMMM yyyy, HH:mm",
        Locale.getDefault()
      ).format(value)

      date?.let { fragment.getString(R.string.note_index) + " $date" }
    }
  }

}
