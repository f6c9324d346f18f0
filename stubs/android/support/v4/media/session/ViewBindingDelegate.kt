// Stands in for the view-binding property delegate (by.kirich1409.viewbindingdelegate) under the
// name that the minified code gave it: a fragment's binding, made by viewBinder from the fragment
// on first read and handed to onViewDestroyed when the fragment's view goes.
package android.support.v4.media.session

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.viewBinding as delegateViewBinding

@Suppress("UNCHECKED_CAST")
fun <T : ViewBinding> Fragment.viewBinding(
    viewBinder: (Any) -> Any,
    onViewDestroyed: (Any) -> Any,
): ViewBindingProperty<Fragment, T> = delegateViewBinding(
    { fragment: Fragment -> viewBinder(fragment) as T },
    { binding: T -> onViewDestroyed(binding); Unit },
)
