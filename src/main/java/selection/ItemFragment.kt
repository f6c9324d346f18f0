package selection

import itemmodel.Item

/** The screen of a selection list, whose [viewModel] takes the item that the user picks. */
interface ItemFragment {
    val viewModel: ViewModel

    interface ViewModel {
        fun onItemSelected(item: Item)
    }
}
