package plugins

import rx.plugins.RxJavaHooks
import rx.plugins.RxJavaPlugins

/** The hooks that are registered with the stream library (RxJava's plugins), looked up when a stream is built or subscribed. */
class PluginRegistry private constructor() {

    /** The hook that sees each stream as it is built, or null when none is registered. */
    fun assemblyHook(): Any? = RxJavaHooks.getOnObservableCreate()

    /** Whether a hook sees the streams as they start, so that their subscribers are wrapped. */
    fun subscribeHook(): HookMode = if (RxJavaHooks.getOnObservableStart() != null) HookMode.WRAPPED else HookMode.DEFAULT

    /** The hook that sees the errors that nothing handles, or null when none is registered. */
    fun errorHandler(): Any? = RxJavaHooks.getOnError()

    /** The hook that sees the streams run. */
    fun executionHook(): Any = RxJavaPlugins.getInstance().observableExecutionHook

    companion object {
        @JvmField
        val instance = PluginRegistry()
    }
}
