package paging

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dispatch2.DispatchingInvoker
import app.paging.PageLoader
import kotlinx.coroutines.launch

/**
 * A screen of a list that loads page by page: the list [listConfig] (from the arguments, under
 * [ARG_KEY]) opens at the page passed under [ARG_INITIAL_PAGE] (the first when none is), and
 * [loadPageUseCase] loads each page. The items loaded are kept by id in [itemsById] and shown by
 * [showItems].
 */
abstract class PagedListFragment(layoutId: Int) : Fragment(layoutId) {

    /** The list a paged list screen shows: [key] names it to the page loads. */
    data class ListConfig(val key: String)

    abstract val loadPageUseCase: LoadPageUseCase

    val listConfig: ListConfig by lazy { ListConfig(requireArguments().getString(ARG_KEY).orEmpty()) }

    val initialPageEvent: ConsumableEvent<Int?> by lazy {
        ConsumableEvent(arguments?.takeIf { it.containsKey(ARG_INITIAL_PAGE) }?.getInt(ARG_INITIAL_PAGE))
    }

    val itemsById: MutableMap<String, Any> = LinkedHashMap()

    var pageLoader: PageLoader? = null

    /** Shows the items loaded so far, in order. */
    abstract fun showItems(items: List<Any>)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loader = pageLoader ?: DispatchingInvoker(this, -1)() as PageLoader
        viewLifecycleOwner.lifecycleScope.launch {
            itemsById.putAll(loader.loadNextPage())
            showItems(loader.items)
        }
    }

    companion object {
        const val ARG_KEY = "list_key"
        const val ARG_INITIAL_PAGE = "initial_page"
    }
}
