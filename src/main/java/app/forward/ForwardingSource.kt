/*
 * Wraps an ApplicationContext so that reads go to delegate, while commit goes to next and then
 * updates owner's index and tracked state. The kind value picks whether commit moves
 * secondaryIndex or currentIndex, and the read methods behave the same for both kinds.
 */
package app.forward


/**
 * Forwards everything to [delegate], except [commit], which also updates [owner]; [kind] selects how.
 */
class ForwardingSource(
    val delegate: ApplicationContext,
    val owner: ConsentState,
    val version: Int,
    val next: ApplicationContext,
    val kind: Int
) : ApplicationContext {

    override fun asMap(): Map<*, *> {
        when (kind) {
            0 -> {
                return delegate.asMap()
            }

            else -> {
                return delegate.asMap()
            }
        }
    }

    override fun commit() {
        when (kind) {
            0 -> {
                val state = owner
                // secondaryIndex is set to version before next commits. After the commit, entries
                // of trackedEntries that match CarouselFragment(state, 0) are removed.
                state.secondaryIndex = version
                next.commit()
                val iterable = state.trackedEntries.entries
                val predicate = CarouselFragment(state, 0)
                iterable.removeAll(predicate)
                return
            }

            else -> {
                val state = owner
                // releaseFrom reads currentIndex after next.commit(), so it receives version
                // unless that commit changed the field.
                state.currentIndex = version
                next.commit()
                state.releaseFrom(state.currentIndex)
                return
            }
        }
    }

    /**
     * count and size both forward to delegate, not to next.
     */
    override fun count(): Int {
        when (kind) {
            0 -> {
                return delegate.count()
            }

            else -> {
                return delegate.count()
            }
        }
    }

    override fun getTransform(): Function1<*, *> {
        when (kind) {
            0 -> {
                return delegate.getTransform()
            }

            else -> {
                return delegate.getTransform()
            }
        }
    }

    override fun size(): Int {
        when (kind) {
            0 -> {
                return delegate.size()
            }

            else -> {
                return delegate.size()
            }
        }
    }
}
