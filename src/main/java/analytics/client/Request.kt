package analytics.client

import com.segment.analytics.kotlin.core.UserInfo
import kotlinx.serialization.json.JsonObject
import sovran.kotlin.Action

/**
 * The action that identifies the user of the analytics client: the user id [name] and the traits
 * [payload], set on the stored [Reflect] by the client's own identify action.
 */
class Request : Action<Reflect> {
    lateinit var name: String
    lateinit var payload: JsonObject

    override fun reduce(state: Reflect): Reflect = UserInfo.SetUserIdAndTraitsAction(name, payload).reduce(state)
}
