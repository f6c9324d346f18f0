package app.coroutines

import android.graphics.Color
import app.support.AppUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * Updates UI each time a listener emits the note char counter
 */
  class ObserveNotesLambda(private val fragment: NoteFragment) : FlowCollector<NoteMessageUiState> {

  override suspend fun emit(value: NoteMessageUiState) = with(NoteFragment.Companion) {
    // Each emission replaces the whole input text.
    fragment.binding.input.setText(value.note)

    //Set the current position to end after the text is changed
    fragment.binding.input.setSelection(fragment.binding.input.length())

    fragment.binding.charLeft.run {
      text = "${value.charLeftCount}"

      // Secondary color while characters remain; at zero or below the counter switches to
      // red.
      if (value.charLeftCount > 0) {
        setTextColor(AppUtils.getThemeAttrSecondary(fragment.requireContext()))
      } else {
        setTextColor(Color.RED)
      }
    }
  }
}
