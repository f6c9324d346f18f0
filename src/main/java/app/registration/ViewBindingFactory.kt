/*
 * Serves as a set of one-argument callbacks selected by kind. Kinds 0 to 4 only check that the
 * argument is a ViewBinding and return Unit, and the companion keeps one shared instance of each.
 * Every other kind takes the argument as a Fragment, searches its view tree for a fixed list of
 * view ids in a fixed order, and builds a binding from the views found. The first missing id stops
 * the build with a NullPointerException naming that resource. Kinds other than 5 to 8 all build
 * the two-field binding.
 */
package app.registration

import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

import it.mivenia.android.widget.FormTextInputEditText
import it.mivenia.android.widget.FormTextInputLayout
import it.mivenia.android.widget.ImmoCheckBox
import it.mivenia.android.widget.NonSwipeableHorizontalScrollView

import app.device.ListingHelper
import homepage.ConsentFieldBinding
import homepage.DoubleButtonFieldBinding
import homepage.RegistrationBinding
import homepage.SingleFieldBinding
import homepage.TwoFieldBinding

/**
 * Kinds 0-4 are no-op callbacks taking a binding; the other kinds look up the
 * required child views of a fragment's view and build its binding.
 */
class ViewBindingFactory(val kind: Int) : (Any) -> Any {
    /**
     * The parameter is named fragment, but kinds 0 to 4 expect a ViewBinding in it.
     */
    override fun invoke(fragment: Any): Any = when (kind) {
        0, 1, 2, 3, 4 -> {
            // The cast is the only work done. A non-ViewBinding argument throws
            // ClassCastException, and any other argument gives Unit.
            fragment as ViewBinding
            Unit
        }
        else -> {
            // requireView throws IllegalStateException when the fragment has no view, so the
            // building kinds must run after the view is created and before it is destroyed.
            val root = (fragment as Fragment).requireView()
            // Holds the id being looked up at each step, so each error message names exactly the
            // view that was not found.
            var viewId: Int
            when (kind) {
                // Kind 5 needs a title, a horizontal scroll view, a toolbar and a pager for the
                // registration binding.
                5 -> {
                    viewId = 2131362017
                    // A view that exists but has the wrong class fails the cast with
                    // ClassCastException. Only an absent view reaches the elvis throw.
                    val title = ListingHelper.findViewByIdDeep(root, viewId) as TextView?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    viewId = 2131363089
                    val scrollView = ListingHelper.findViewByIdDeep(root, viewId) as NonSwipeableHorizontalScrollView?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    viewId = 2131363457
                    val toolbar = ListingHelper.findViewByIdDeep(root, viewId) as MaterialToolbar?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    viewId = 2131363662
                    val pager = ListingHelper.findViewByIdDeep(root, viewId) as ViewPager2?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    // The root itself must be a LinearLayout. Otherwise this cast fails, but only
                    // after all four lookups have passed.
                    RegistrationBinding(root as LinearLayout, title, scrollView, toolbar, pager)
                }
                // Kind 6 builds the single-field binding from a button, an input and the input's
                // layout.
                6 -> {
                    viewId = 2131362054
                    // The same button id is also the first lookup of kind 8 and of the fallback
                    // kind, so those layouts use this id for their button.
                    val button = ListingHelper.findViewByIdDeep(root, viewId) as MaterialButton?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    viewId = 2131362404
                    val input = ListingHelper.findViewByIdDeep(root, viewId) as FormTextInputEditText?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    viewId = 2131362405
                    val inputLayout = ListingHelper.findViewByIdDeep(root, viewId) as FormTextInputLayout?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    SingleFieldBinding(root as LinearLayout, button, input, inputLayout)
                }
                // Kind 7 needs two checkboxes, an input with its layout, a button and a label. The
                // consent binding receives them in lookup order.
                7 -> {
                    viewId = 2131362191
                    val checkBox = ListingHelper.findViewByIdDeep(root, viewId) as ImmoCheckBox?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    viewId = 2131362908
                    val input = ListingHelper.findViewByIdDeep(root, viewId) as FormTextInputEditText?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    viewId = 2131362909
                    val inputLayout = ListingHelper.findViewByIdDeep(root, viewId) as FormTextInputLayout?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    viewId = 2131362953
                    val secondCheckBox = ListingHelper.findViewByIdDeep(root, viewId) as ImmoCheckBox?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    viewId = 2131363025
                    val button = ListingHelper.findViewByIdDeep(root, viewId) as MaterialButton?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    viewId = 2131363026
                    val label = ListingHelper.findViewByIdDeep(root, viewId) as TextView?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    ConsentFieldBinding(root as LinearLayout, checkBox, input, inputLayout, secondCheckBox, button, label)
                }
                // Kind 8 pairs two buttons with two inputs but only one input layout.
                8 -> {
                    viewId = 2131362054
                    val button = ListingHelper.findViewByIdDeep(root, viewId) as MaterialButton?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    viewId = 2131362059
                    val secondButton = ListingHelper.findViewByIdDeep(root, viewId) as MaterialButton?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    viewId = 2131362915
                    val input = ListingHelper.findViewByIdDeep(root, viewId) as FormTextInputEditText?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    viewId = 2131362916
                    val inputLayout = ListingHelper.findViewByIdDeep(root, viewId) as FormTextInputLayout?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    viewId = 2131362918
                    val secondInput = ListingHelper.findViewByIdDeep(root, viewId) as FormTextInputEditText?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    DoubleButtonFieldBinding(root as LinearLayout, button, secondButton, input, inputLayout, secondInput)
                }
                else -> {
                    viewId = 2131362054
                    val button = ListingHelper.findViewByIdDeep(root, viewId) as MaterialButton?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    viewId = 2131362406
                    // This LinearLayout has to be present, and a missing one throws like every
                    // other lookup.
                    ListingHelper.findViewByIdDeep(root, viewId) as LinearLayout?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    viewId = 2131362829
                    val input = ListingHelper.findViewByIdDeep(root, viewId) as FormTextInputEditText?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    viewId = 2131362830
                    val inputLayout = ListingHelper.findViewByIdDeep(root, viewId) as FormTextInputLayout?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    viewId = 2131363237
                    val secondInput = ListingHelper.findViewByIdDeep(root, viewId) as FormTextInputEditText?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    viewId = 2131363238
                    val secondInputLayout = ListingHelper.findViewByIdDeep(root, viewId) as FormTextInputLayout?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
                    // The two-field binding gets a button and two input fields, each with its own
                    // layout.
                    TwoFieldBinding(root as LinearLayout, button, input, inputLayout, secondInput, secondInputLayout)
                }
            }
        }
    }

    /**
     * Holds one shared instance per no-op kind, with kinds 0 to 4 in field order.
     */
    companion object {
        @JvmField
        val noOpFirst = ViewBindingFactory(0)
        @JvmField
        val noOpSecond = ViewBindingFactory(1)
        @JvmField
        val noOpThird = ViewBindingFactory(2)
        @JvmField
        val noOpFourth = ViewBindingFactory(3)
        @JvmField
        val noOpFifth = ViewBindingFactory(4)
    }
}
