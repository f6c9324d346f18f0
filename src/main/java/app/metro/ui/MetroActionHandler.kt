package app.metro.ui

/**
 * Adapter callback: 0 toggles a line's expansion, 1 toggles all stations of a line,
 * any other kind toggles a single station.
 */
class MetroActionHandler(
    private val owner: MetroListFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * Each branch casts the item; a mismatched item type for this kind throws ClassCastException.
     */
    override fun invoke(item: Any?) {
        return when (kind) {
            // Kind 0 receives a line id string, not a line model.
            0 -> {
                val binderUiId = item as String
                MetroListFragment.showDropdownLocationSelector(
                    owner.viewModel,
                    binderUiId
                )
            }

            1 -> {
                val model = item as MetroLineUiModel
                MetroListFragment.showOfflineDownload(owner.viewModel, model)
            }

            else -> {
                val st = item as MetroStationUiModel
                MetroListFragment.streamResult(owner.viewModel, st)
            }
        }
    }
}
