/*
 * Wraps a JSONObject of player options; toString returns its JSON text, and DEFAULT is built once
 * through JsonOptionsBuilder.
 */
package app.player

import json.JsonOptionsBuilder
import org.json.JSONObject

class PlayerOptions (internal val playerOptions: JSONObject) {

    override fun toString(): String {
        return playerOptions.toString()
    }

    companion object {
        @JvmField
        val DEFAULT = PlayerOptions(JsonOptionsBuilder(7).apply {
            putJsonOption(1, "controls")
        }.value as JSONObject)
    }

}
