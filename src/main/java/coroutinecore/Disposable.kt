package coroutinecore

import kotlinx.coroutines.DisposableHandle

/** Something scheduled that [dispose] cancels. */
interface Disposable : DisposableHandle
