// Stands for Firebase Sessions' SessionEvents, which the library keeps internal, under the minified
// name that the code uses: b encodes a session event as the JSON that the event logger sends.
package g7

import org.json.JSONObject

object F_2 {
    @JvmField val b = Encoder()

    class Encoder {
        fun u(event: E_2): String {
            val json = JSONObject()
            json.put("event_type", event.eventType)
            json.put("session_data", JSONObject(event.sessionData))
            return json.toString()
        }
    }
}
