/*
 * Reacts to note-screen UI events by closing the screen. A clear action hides the keyboard and
 * goes back. A back-with-result event first sets an OK result carrying the note, whether it
 * changed, and the opening position.
 */
package app.coroutines

import android.app.Activity
import android.content.Intent
import app.ads.analytics.OpeningPoint
import app.main.events.BackToAdWithResult
import app.main.events.ClearSearchAction
import app.events.UiEvent
import app.helpers.hideSoftKeyboard
import kotlinx.coroutines.flow.FlowCollector

class ObserveEventsLambda(private val fragment: NoteFragment): FlowCollector<UiEvent> {

  override suspend fun emit(value: UiEvent) {
    when (value) {
      is ClearSearchAction -> {
        fragment.activity?.run {
          hideSoftKeyboard()
          onBackPressedDispatcher.onBackPressed()
        }
      }
      is BackToAdWithResult -> {
        fragment.activity?.run {
          val resultIntent = Intent().apply {
            putExtra("note", value.note)
            // Compares against the note the screen was opened with, so unchanged text reports
            // false.
            putExtra(
              "has_note_changed",
              value.note != fragment.noteParams.originalNote
            )
            // Only ad-list and linked-ads openings map to a position; any other opening point
            // stores null.
            putExtra(
              "position",
              when (fragment.noteParams.position) {
                NoteAdOpenedFromPoint.AD_LIST -> OpeningPoint.TOP
                NoteAdOpenedFromPoint.LINKED_ADS -> OpeningPoint.BOTTOM
                else -> null
              }
            )
          }
          setResult(Activity.RESULT_OK, resultIntent)
        }
        fragment.activity?.run {
          hideSoftKeyboard()
          onBackPressedDispatcher.onBackPressed()
        }
      }
    }
  }

}
