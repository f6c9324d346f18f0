package com.google.android.gms.internal.measurement

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Small helpers that the minifier drew out of many callers: view inflation, parcel reading and
 * writing, and the tail of generated toString methods.
 */
object w0_2 {

    /** Reads one element with [creator], adds it to [list] and returns the index after it. */
    @JvmStatic
    fun <T> g(creator: Parcelable.Creator<T>, parcel: Parcel, list: MutableList<in T>, index: Int, step: Int): Int {
        list.add(creator.createFromParcel(parcel))
        return index + step
    }

    /** Inflates [layoutRes] with the inflater of [parent]'s context. */
    @JvmStatic
    fun h(parent: ViewGroup, layoutRes: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutRes, root, attachToRoot)

    /**
     * The failure for a collection that had to be empty: its first element cannot be cast to the
     * element type, which has no values.
     */
    @JvmStatic
    fun i(iterator: Iterator<*>): ClassCastException {
        val element = iterator.next()
        return ClassCastException("Unexpected element: " + (element?.javaClass?.name ?: "null"))
    }

    /**
     * Checks a coroutine context's [element] of a type that this app never puts there: an element
     * found cannot be cast to it.
     */
    @JvmStatic
    fun checkElement(element: Any?) {
        if (element != null) {
            throw ClassCastException("Unexpected element: " + element.javaClass.name)
        }
    }

    /** Appends [value] and [suffix] to [sb] and returns the text. */
    @JvmStatic
    fun j(sb: StringBuilder, value: Int, suffix: Char): String {
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    /** Appends [value] and [suffix] to [sb] and returns the text. */
    @JvmStatic
    fun k(sb: StringBuilder, value: Boolean, suffix: String): String {
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    /** Writes the size of [list] to [dest] and returns the iterator that writes its elements. */
    @JvmStatic
    fun o(list: List<*>, dest: Parcel): Iterator<*> {
        dest.writeInt(list.size)
        return list.iterator()
    }

    /** Writes the present-marker [marker], then [value]. */
    @JvmStatic
    fun r(dest: Parcel, marker: Int, value: Int) {
        dest.writeInt(marker)
        dest.writeInt(value)
    }

    /** The name of a maps renderer as a number: 1 the legacy one, 2 the latest, anything else none. */
    @JvmStatic
    fun z(renderer: Int): String = when (renderer) {
        1 -> "LEGACY"
        2 -> "LATEST"
        else -> "null"
    }
}
