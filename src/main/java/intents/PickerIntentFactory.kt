package intents

import android.content.Context
import android.content.Intent
import app.helpers2.CommonUtils
import app.helpers2.SortOrder

/** Intents of the picker screen. */
object PickerIntentFactory {

    /**
     * The picker of the sort orders [options] of a list, the selected one checked; see
     * [CommonUtils.createSelectedPickerIntent].
     */
    @JvmStatic
    fun newIntent(context: Context, options: List<*>): Intent =
        CommonUtils.createSelectedPickerIntent(context, options.mapTo(ArrayList()) { it as SortOrder })
}
