/*
 * Pushes the fragment's root view up by the height of the bottom navigation bar, unless the
 * arguments hold false under "args_apply_margin". The height comes lazily from a dimension
 * resource. It is written into the saved state and, after the fragment is recreated, read back
 * from the bundle instead of the resource.
 */
package app.presentation

import app.common.resources.lazyResource
import app.common.util.ActivityCallbacks

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Fragment that adds bottom margin to itself equal to the bottom navigation view height.
 */
abstract class BottomMarginFragment(@LayoutRes contentLayoutId: Int) :
    Fragment(contentLayoutId) {

    val bottomNavigationViewHeight: Int by lazyResource(R.dimen.dimen_bottom_navigation_height)

    protected var applyBottomMargin = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both default to true.
        applyBottomMargin = arguments?.getBoolean("args_apply_margin", true) ?: true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (applyBottomMargin) {
            // The cast needs the root view's layout params to be FrameLayout.LayoutParams; any
            // other parent layout throws ClassCastException.
            if (savedInstanceState == null) {
                (view.layoutParams as FrameLayout.LayoutParams).bottomMargin =
                    bottomNavigationViewHeight
            } else {
                (view.layoutParams as FrameLayout.LayoutParams).bottomMargin =
                    savedInstanceState.getInt("bottomNavigationViewHeight")
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActivityCallbacks) {
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("bottomNavigationViewHeight", bottomNavigationViewHeight)
    }
}
