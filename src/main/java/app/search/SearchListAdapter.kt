/*
 * RecyclerView adapter for saved-search rows. The items list holds the entries, each row gets a
 * SearchRowViewHolder, and binding hands the entry, the list type and the origin to
 * SearchRowBinder. Clicks reach the holder as positions, and the CloseClickListener fields map
 * each position back to its SavedSearchEntity and forward it to the matching AdapterActionLambda
 * method.
 */
package app.search

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callbacks.AdapterActionLambda
import app.util5.DispatchHolder
import model.SavedSearchEntity
import searchrow.SearchRowBinder
import handlers.ItemClickLambda
import java.util.ArrayList

class SearchListAdapter(listType: Int, multiTypeHolder: AdapterActionLambda, searchOrigin: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers fill this list directly, and each element must be a SavedSearchEntity because
     * binding and the click listeners cast it.
     */
    val items: ArrayList<Any> = ArrayList()
    private val listType: Int
    private val multiTypeHolder: AdapterActionLambda
    private val searchOrigin: Int
    var dispatchHolder: DispatchHolder? = null

    /** Told of a click on a row. */
    var itemListener: ItemClickLambda? = null

    /** Told of a click on the left button of a row. */
    var primaryClickHandler: ItemClickHandler? = null

    /** Told of a click on the right button of a row. */
    var secondaryClickHandler: ItemClickHandler? = null
    /**
     * These listeners are created once per adapter and shared by all holders, and each one reads
     * items at click time instead of capturing an entry.
     */
    private val editClickListener = CloseClickListener { position ->
        this.multiTypeHolder.onEditClick(this.items[position] as SavedSearchEntity)
    }
    private val itemClickListener = CloseClickListener { position ->
        this.multiTypeHolder.onItemClick(this.items[position] as SavedSearchEntity)
    }
    private val leftButtonListener = CloseClickListener { position ->
        this.multiTypeHolder.onLeftButtonClick(this.items[position] as SavedSearchEntity)
    }
    private val rightButtonListener = CloseClickListener { position ->
        this.multiTypeHolder.onRightButtonClick(this.items[position] as SavedSearchEntity)
    }
    private var pendingState: Idle? = null
    private var idleState: Idle? = null

    init {
        // Only list type 4 is bound as 1, every other type as 0
        this.listType = if (listType != 2 && listType == 4) 1 else 0
        this.multiTypeHolder = multiTypeHolder
        this.searchOrigin = searchOrigin
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if (holder is SearchRowViewHolder) {
            val savedSearchEntity = this.items[position] as SavedSearchEntity
            val searchPanelViews: SearchPanelViews = holder
            SearchRowBinder.bindSearchView(savedSearchEntity, searchPanelViews, this.listType, 1, this.searchOrigin)
        }
    }

    /**
     * viewType is ignored, so every row gets the same holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return SearchRowViewHolder(SearchItemView(context).binding, this.itemClickListener, this.editClickListener, this.leftButtonListener, this.rightButtonListener)
    }
}
