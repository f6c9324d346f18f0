package app.map.search2

import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.room.RoomSQLiteQuery

/**
 * The base of a selected search area (a circle or a polygon). Its companion is also the event of
 * a locality screen opened from the search input, and holds the helpers that the screens share.
 */
open class FilterItemBase {

    companion object : FilterItemBase(), app.main.events.UiEvent {

        /**
         * The factory of the view model of [owner] that [initializer] builds from the saved state
         * that the creation extras give (the screen's arguments among it): what ViewModelFactoryProducer
         * hands to a screen's ViewModelLazy as its factory producer, so the owner's store keeps the
         * model and a recreated screen gets the same one back. [qualifier] is not used by this
         * factory.
         */
        @JvmStatic
        fun obtain(owner: ViewModelStoreOwner, qualifier: Any?, initializer: (SavedStateHandle) -> Any?): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                    modelClass.cast(initializer(extras.createSavedStateHandle()))!!
            }

        /** A query of [sql] with room for [argumentCount] arguments, from the shared pool. */
        @JvmStatic
        fun acquire(argumentCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argumentCount)

        /** Two ints in one Long: [high] in the upper 32 bits, [low] in the lower. */
        @JvmStatic
        fun combineInts(high: Int, low: Int): Long = (high.toLong() shl 32) or (low.toLong() and 0xFFFFFFFFL)

        /**
         * Slides [view] up into sight over 200 ms, the reverse of hiding it, then runs [onRevealed].
         */
        @JvmStatic
        fun reveal(view: View, onRevealed: () -> Any?) {
            view.translationY = view.height.toFloat()
            view.visibility = View.VISIBLE
            view.animate()
                .translationY(0f)
                .setDuration(200L)
                .withEndAction { onRevealed() }
        }
    }
}
