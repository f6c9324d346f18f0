/*
 * Acts as a function from Any? to Any with two behaviours chosen by kind. Kind 0 only casts its
 * argument to ViewBinding and returns Unit; NOOP_INSTANCE is a shared instance of that kind. Any
 * other kind takes a Fragment, checks that six views under its root are present, and builds an
 * AppRaterDialogBinding from the root and the four buttons. If a view is missing, it throws
 * NullPointerException naming the first missing id.
 */
package app.rater

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import homepage.AppRaterDialogBinding
import it.mivenia.android.R

class ViewBindingFactory(val kind: Int) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        // A non-ViewBinding argument throws ClassCastException; otherwise nothing happens and Unit
        // is returned.
        when (kind) {
            0 -> {
                value as androidx.viewbinding.ViewBinding
                return Unit
            }
            else -> {
                val fragment = value as Fragment

                // requireView throws IllegalStateException when the fragment has no view, so this
                // must run after the view is created and before it is destroyed.
                val bind = fragment.requireView()

                // The checks run in a fixed order and stop at the first null result, whose
                // resource name goes into the message. For example, a missing close_button is
                // reported even if title is also absent.
                val actionButton = W4.a_2.n(bind, R.id.action_button) as MaterialButton?
                if (actionButton == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(bind.getResources().getResourceName(R.id.action_button)))
                } else {

                    val bottomButton1 = W4.a_2.n(bind, R.id.bottom_button1) as MaterialButton?
                    if (bottomButton1 == null) {
                        throw NullPointerException("Missing required view with ID: ".plus(bind.getResources().getResourceName(R.id.bottom_button1)))
                    } else {

                        val bottomButton2 = W4.a_2.n(bind, R.id.bottom_button2) as MaterialButton?
                        if (bottomButton2 == null) {
                            throw NullPointerException("Missing required view with ID: ".plus(bind.getResources().getResourceName(R.id.bottom_button2)))
                        } else {

                            val closeButton = W4.a_2.n(bind, R.id.close_button) as MaterialButton?
                            if (closeButton == null) {
                                throw NullPointerException("Missing required view with ID: ".plus(bind.getResources().getResourceName(R.id.close_button)))
                            } else {

                                // description and title must be present for construction to
                                // succeed, yet neither is passed to the binding.
                                val description = W4.a_2.n(bind, R.id.description) as TextView?
                                if (description == null) {
                                    throw NullPointerException("Missing required view with ID: ".plus(bind.getResources().getResourceName(R.id.description)))
                                } else {

                                    val title = W4.a_2.n(bind, R.id.title) as TextView?
                                    if (title == null) {
                                        throw NullPointerException("Missing required view with ID: ".plus(bind.getResources().getResourceName(R.id.title)))
                                    } else {
                                        // The fragment's root view must be a LinearLayout, or this
                                        // cast throws ClassCastException.
                                        return AppRaterDialogBinding(
                                            bind as LinearLayout,
                                            actionButton,
                                            bottomButton1,
                                            bottomButton2,
                                            closeButton
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * JvmField exposes the shared kind-0 instance as a plain static field for Java callers.
         */
        @JvmField
        val NOOP_INSTANCE = ViewBindingFactory(0)
    }
}
