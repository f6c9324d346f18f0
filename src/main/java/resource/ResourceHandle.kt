package resource

import java.io.Closeable

/** A resource that a reader holds open until it closes it. */
fun interface ResourceHandle : Closeable
