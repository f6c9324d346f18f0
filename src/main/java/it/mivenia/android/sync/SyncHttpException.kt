/*
 * Passes detailsAsString and data converted by toDetails to ContextualException, with null third.
 */
package it.mivenia.android.sync

import details.toDetails
import it.mivenia.android.ContextualException

class SyncHttpException(detailsAsString: String?, data: String) : ContextualException(detailsAsString, data.toDetails(), null) {
}
