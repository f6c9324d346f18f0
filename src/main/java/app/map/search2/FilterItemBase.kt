package app.map.search2

import android.view.View
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.cancel

/**
 * The base of a selected search area (a circle or a polygon). Its companion is also the event of
 * a locality screen opened from the search input, and holds the helpers that the screens share.
 */
open class FilterItemBase {

    companion object : FilterItemBase() {

        private const val KEY_PREFIX = "app.map.search2.FilterItemBase:"

        /**
         * The view model of [owner] that [initializer] builds, kept in the owner's store under its
         * class (and [qualifier], if any), so that a recreated screen gets the same one back. A
         * model built while one is already kept is dropped, its work cancelled.
         */
        @JvmStatic
        fun obtain(owner: ViewModelStoreOwner, qualifier: Any?, initializer: (CreationExtras) -> Any?): ViewModel {
            val extras = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
            val candidate = initializer(extras) as ViewModel
            val factory = object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(candidate)!!
            }
            val key = KEY_PREFIX + (qualifier?.toString() ?: "") + candidate.javaClass.name
            val model = ViewModelProvider(owner, factory)[key, candidate.javaClass]
            if (model !== candidate) {
                candidate.viewModelScope.cancel()
            }
            return model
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
