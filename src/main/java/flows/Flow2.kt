package flows

import it.mivenia.android.model.entity.AdDetail
import kotlinx.coroutines.flow.Flow

/** The stored ads of a query, emitted again whenever their table changes. */
typealias Flow2 = Flow<List<AdDetail>>
