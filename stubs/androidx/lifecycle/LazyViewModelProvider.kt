package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Stands for Lifecycle's ViewModelLazy as the compiled code builds it, with producers that are
 * untyped functions of no argument, and hands on to it: the view model of [viewModelClass], made
 * on first use from the store, factory and creation extras that the producers give.
 */
class LazyViewModelProvider<VM : ViewModel>(
    viewModelClass: KClass<VM>,
    storeProducer: Any,
    factoryProducer: Any,
    extrasProducer: Any,
) : Lazy<VM> by ViewModelLazy(
    viewModelClass,
    { produce(storeProducer) as ViewModelStore },
    { produce(factoryProducer) as ViewModelProvider.Factory },
    { produce(extrasProducer) as CreationExtras },
)

@Suppress("UNCHECKED_CAST")
private fun produce(producer: Any): Any? = (producer as () -> Any?).invoke()
