@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

// Stands for the Compose runtime's MutableVector as a copy of Compose UI's scroll capture code
// makes one (app.util2.CommonUtils): a vector over [content], empty at first.
package collection

fun <T> MutableVector(content: Array<T?>): androidx.compose.runtime.collection.MutableVector<T> =
    androidx.compose.runtime.collection.MutableVector(content, 0)
