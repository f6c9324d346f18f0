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
        // A null id or state contributes zero.
        return (id?.hashCode() ?: 0) * 31 + (state?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "IdAndState(id=$id, state=$state)"
    }
}
