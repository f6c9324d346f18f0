package ad.listing.card

import ad.response.ImmutableAdResponse
import android.content.res.TypedArray
import app.carousel.ImmoFlagCarousel
import app.metro.ui.MetroLineUiModel
import metro.MetroStateModel

/**
 * Function whose receiver depends on [kind]: 0 sets the note of the ad at [index],
 * 1 sets the scroll positions of a metro state, any other value fills the slot
 * offsets of a carousel from a typed array.
 */
public class ListMutation(
    private val index: Int,
    private val kind: Int,
    private val payload: Any? = null,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Unchecked cast. The list is changed in place, so the caller must pass a mutable
                // list.
                val list = p1 as MutableList<ImmutableAdResponse>
                val position = index
                val current = list[position]
                val newNote = payload as String?
                list[position] = current.copy(note = newNote)
                return Unit
            }

            1 -> {
                val state = p1 as MetroStateModel
                val lineIndex = index
                val lineUiModel = payload as MetroLineUiModel
                // indexOfFirst gives -1 when no station is selected, and that -1 is stored as the
                // scroll position.
                val nPos = lineUiModel.metroStations.indexOfFirst { it.isSelected }

                return state.copy(
                    metroLinePositionToScroll = lineIndex,
                    metroStationPositionToScroll = nPos,
                )
            }

            else -> {
                // Here index is a count, and slotOffsets must hold at least that many entries.
                val ta = p1 as TypedArray
                val count = index
                val imageView = payload as ImmoFlagCarousel
                for (i in 0 until count) {
                    val layerWidth: Float = imageView.stripWidth.toFloat()
                    val percent = ta.getFloat(i, 0.0f)
                    // Example: stripWidth 1000, itemWidth 100, percent 20, spacing 10, i 2 gives
                    // 1000 - 100 - 200 - 20 = 680. A missing entry reads as 0 percent.
                    val x = layerWidth - imageView.itemWidth - layerWidth * percent / 100 - imageView.itemSpacing * i
                    imageView.slotOffsets[i] = x
                }
                return Unit
            }
        }
    }
}
