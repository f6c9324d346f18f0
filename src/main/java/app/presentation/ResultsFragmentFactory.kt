/*
 * Builds TabsFragment instances with their argument bundle. It also wraps AppLogger with one fixed
 * tag for error, debug, info and warning messages.
 */
package app.presentation

import androidx.core.os.bundleOf

import app.logging.AppLogger
import user.tracking.EntryPoint

object ResultsFragmentFactory {

    fun newInstance(
        collectionType: Int,
        searchStatus: Int,
        searchOrigin: Int,
        tabPosition: Int,
        entryPoint: EntryPoint?,
        applyBottomMargin: Boolean
    ) = TabsFragment().apply {
        // "args_apply_margin" is the key that BottomMarginFragment reads. A null entryPoint is
        // stored as a null value under "entry_point".
        arguments =
            bundleOf(
                Pair("arg_tab_position", tabPosition),
                Pair("arg_collection_type", collectionType),
                Pair("arg_search_status", searchStatus),
                Pair("arg_search_origin", searchOrigin),
                Pair("args_apply_margin", applyBottomMargin),
                Pair("entry_point", entryPoint)
            )
    }

    fun logError(message: String?, exception: Exception?) {
        // A null message is logged as an empty string.
        AppLogger.logError("ChainedRemoteConfigFlagsProvider", message.orEmpty(), exception)
    }

    fun logDebug(message: String) {
        AppLogger.debug("ChainedRemoteConfigFlagsProvider", message)
    }

    fun logInfo(message: String) {
        AppLogger.logInfo("ChainedRemoteConfigFlagsProvider", message)
    }

    fun logWarning(message: String) {
        AppLogger.logWarning("ChainedRemoteConfigFlagsProvider", message)
    }
}
