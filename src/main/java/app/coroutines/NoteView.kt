package app.coroutines

import ad.detail.presenter2.Hideable
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import homepage.PriceInfoBinding

/**
 * A view to show and open the note
 */
class NoteView(context: Context) : LinearLayout(context), Hideable {

  internal val binding: PriceInfoBinding

  private var onNoteViewClick: (() -> Unit)? = null

  init {
    // Inflating with this as root attaches the layout's children to this view.
    LayoutInflater.from(context).inflate(R.layout.price_info, this)

    // Must follow inflate, since bind looks the child views up under this.
    binding = PriceInfoBinding.bind(this)

    orientation = VERTICAL

    // The listener is read at click time, so one set later still applies; with none set, clicks do
    // nothing.
    binding.detailsView.setOnClickListener {
      onNoteViewClick?.invoke()
    }
  }

  /**
   * Sets note field text: if the text is not null or empty the price view shows a static text of note
   * and label view shows the note text itself, otherwise price view changes back to show static
   * text and label view is hidden
   */
  fun setNote(note: String?) {
    binding.priceView.run {
      if (note.isNullOrEmpty()) {
        text = context.getString(R.string.price_info_note_text)
        binding.labelView.isVisible = false
      } else {
        text = context.getString(R.string.price_info_note_text_added)
        binding.labelView.run {
          isVisible = true
          setText(note)
        }
      }
    }
  }

  override fun hide() {
    // Only the divider is hidden; the view itself stays visible.
    binding.divider.root.visibility=GONE
  }

  fun setOnNoteViewClickListener(listener: () -> Unit) {
    onNoteViewClick = listener
  }
}
