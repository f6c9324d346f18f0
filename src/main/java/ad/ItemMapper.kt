/*
 * Acts as a one-argument function whose conversion is fixed by id at construction; each branch
 * casts the input, requires it to be non-null, and builds a stream from it together with the view
 * model's data source or config.
 */
package ad

import app.rows.RowModel
import listing.Source
import rows.RowStreams
import rx.ReactiveSource
import tasks.AdListTask

/** Mapping functions of [FilterViewModel], selected by [id]. */
class ItemMapper(
    private val viewModel: FilterViewModel,
    private val id: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (id) {
            0 -> {
                val source = value as Source?
                val repository = viewModel.dataSource
                return ReactiveSource.from(ActionButtonsUiState(source!!, repository, true, false))
            }
            1 -> {
                val row = value as RowModel?
                return RowStreams.of(row!!, viewModel.config)
            }
            else -> {
                // Any id other than 0 or 1 lands here, so an unknown id still treats its input as
                // a list.
                val list = value as List<*>?
                val repository = viewModel.dataSource
                return ReactiveSource.from(AdListTask(3, list!!, repository))
            }
        }
    }
}
