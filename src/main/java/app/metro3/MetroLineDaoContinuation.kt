@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")
package app.metro3

import kotlin.coroutines.jvm.internal.ContinuationImpl

import metro.MetroLineDao

class MetroLineDaoContinuation(@JvmField val metroLineDao: MetroLineDao, impl: ContinuationImpl) : ContinuationImpl(impl) {
    /**
     * The result passed to [invokeSuspend].
     */
    @JvmField
    var result: Any? = null

    /**
     * Suspension label; [invokeSuspend] sets its sign bit before calling back into [metroLineDao].
     */
    @JvmField
    var label = 0

    /**
     * Setting the sign bit marks this as a resumption, so loadLines continues from label with this
     * same continuation.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return metroLineDao.loadLines(this)
    }
}
