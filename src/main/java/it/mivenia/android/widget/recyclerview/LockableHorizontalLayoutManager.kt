package it.mivenia.android.widget.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Linear layout manager that stops horizontal scrolling by the user while it is locked.
 */
class LockableHorizontalLayoutManager(orientation: Int, reverseLayout: Boolean) :
    // LinearLayoutManager never reads its context, so none is needed here.
    LinearLayoutManager(null, orientation, reverseLayout) {

    private var userInputEnabled = true

    fun setUserInputEnabled(enabled: Boolean) {
        userInputEnabled = enabled
    }

    override fun canScrollHorizontally(): Boolean = userInputEnabled && super.canScrollHorizontally()
}
