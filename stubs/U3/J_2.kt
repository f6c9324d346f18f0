package U3

import com.facebook.FacebookException
import org.json.JSONObject

/**
 * Stand-in for the Facebook SDK's callback of a cached "me" request (minified as U3.J_2): [e] gets
 * the user's JSON, [f] the failure.
 */
interface J_2 {

    fun e(user: JSONObject?)

    fun f(error: FacebookException?)
}
