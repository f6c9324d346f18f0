package U3

import android.os.Bundle
import com.facebook.FacebookException

/**
 * Stand-in for the Facebook SDK's listener of a finished web dialog (minified as U3.O_2): [c] gets
 * the result values or the failure.
 */
interface O_2 {

    fun c(results: Bundle?, error: FacebookException?)
}
