package base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A screen fragment whose view is inflated from [layoutId].
 */
open class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId)
