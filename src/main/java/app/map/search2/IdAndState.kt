package app.map.search2

import app.state.AppProperty

class IdAndState {
    @JvmField
    var id: String? = null

    @JvmField
    var state: AppProperty? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdAndState) return false
        if (id != other.id) return false
        // State is matched by reference, not by its equals.
        return state === other.state
    }

    override fun hashCode(): Int {
        // Throws if id or state is still null.
        return id!!.hashCode() * 31 + state!!.hashCode()
    }

    override fun toString(): String {
        return "IdAndState(id=$id, state=$state)"
    }
}
