/*
 * Dispatches one three-argument callback on caseIndex, casting owner and the arguments to the
 * types each case expects, so a wrong pairing throws ClassCastException. Cases 0 and 2 read an Int
 * from the second argument and case 1 from the first, and each returns Unit after acting on the
 * owner's view model or listener. Any other index returns the owner's String array as a list.
 */
package app.mapsearch

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.CoroutineLauncher
import app.search.DelayedLoadJob
import app.search.SearchesListFragment
import filter.FilterStateHolder
import filter.Setting
import it.mivenia.android.ad.collection.presentation.AdListView

/**
 * caseIndex is fixed at construction and picks the branch in invoke; every value above 2 takes the
 * last branch.
 */
class AdListCallbacks(
    val owner: Any,
    val caseIndex: Int
) : Function3<Any?, Any?, Any?, Any> {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any {

        when (this.caseIndex) {
            0 -> {
                val intValue = o1 as Int
                val view = o2 as RecyclerView

                (this.owner as MapSearchFragment).let { fg ->

                    if (intValue >= 5) {
                        // Reloads only once the Int reaches 5: for example 4 does nothing, while 5
                        // or more calls reloadAds.
                        fg.viewModel.reloadAds()
                    }
                }

                return Unit
            }
            1 -> {
                val intValue = o as Int
                val view = o2 as RecyclerView

                (this.owner as SearchesListFragment).let { fg ->

                    val viewModel = fg.viewModel
                    CoroutineLauncher.launch(
                        scope = viewModel.viewModelScope,
                        block = { DelayedLoadJob(viewModel, intValue)(this) }
                    )
                }

                return Unit
            }
            2 -> {
                val intValue = o1 as Int
                val view = o2 as RecyclerView
                (this.owner as AdListView).let { adListView ->
                    adListView.onLoadMoreAdsListener?.onLoadMore(intValue)
                }
                return Unit
            }

            else -> {
                val x = o as FilterStateHolder
                val i = o1 as Setting
                val sharedExtensions = o2 as Map<out String?, Boolean>?

                return listOf(*(this.owner as Array<String>))
            }
        }

    }

}
