package feedback

import android.content.Context
import android.widget.Toast
import it.mivenia.android.R

/**
 * Short messages to the user.
 */
object Messages {

    /** Tells the user that something went wrong and to try again. */
    @JvmStatic
    fun showGenericError(context: Context) {
        Toast.makeText(context, R.string.generic_error_desc, Toast.LENGTH_LONG).show()
    }
}
