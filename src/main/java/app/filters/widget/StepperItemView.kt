/*
 * Shows a titled stepper that lets the user pick one of several labelled steps. Setting items
 * keeps the list and pushes its labels into the StepperView, and the current index and the
 * selection hook are forwarded to that view as well. setOnStepperItemSelectedListener stores the
 * listener before installing a hook that wraps this view, and title text and icon go through a
 * label helper on the title view.
 */
package app.filters.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import app.adapters.MultiTypeHolder
import app.model.StepperItem
import app.filters.widget.StepperItemSelectedListener
import binding.FrameLayoutBinding
import homepage.CheckableRowBinding
import io.sentry.android.core.internal.gestures.c_2
import it.mivenia.android.filters.presentation.widget.StepperView

class StepperItemView @JvmOverloads constructor(
    context: Context
) : RelativeLayout(context, null, R.attr.stepperItemViewStyle) {

    private val binding: FrameLayoutBinding
    private val labelDelegate: MultiTypeHolder

    var items: List<StepperItem> = emptyList()
        set(value) {
            field = value
            (binding.contentView as StepperView).items = value.map { it.label ?: "" }
        }

    /**
     * Set only through setOnStepperItemSelectedListener.
     */
    var listener: StepperItemSelectedListener? = null
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.stepper_item_view, this)
        // A missing child throws NullPointerException naming the resource, so a broken layout
        // fails at construction.
        val titleView = W4.a_2.n(this, R.id.filter_title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.filter_title))
        val titleBinding = CheckableRowBinding(titleView, titleView)
        val stepperView = W4.a_2.n(this, R.id.stepper_view) as StepperView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.stepper_view))
        binding = FrameLayoutBinding(this, titleBinding, stepperView, 9)
        labelDelegate = MultiTypeHolder(titleView, 28)
    }

    @JvmName("setCurrentIndex")
    fun setCurrentIndex(index: Int) {
        (binding.contentView as StepperView).setCurrentIndex(index)
    }

    @JvmName("setIcon")
    fun setIcon(drawable: Drawable) {
        labelDelegate.setIcon(drawable)
    }

    fun setOnStepperItemSelectedListener(listener: StepperItemSelectedListener?) {
        // The listener is stored before the hook is installed, so it is in place by the time the
        // stepper can call back.
        this.listener = listener
        (binding.contentView as StepperView).setOnStepperItemSelectedListener(c_2(this, 17))
    }

    @JvmName("setTitle")
    fun setTitle(text: String?) {
        labelDelegate.showText(text)
    }

    @JvmName("setIcon")
    fun setIcon(resid: Int) {
        labelDelegate.setIconRes(resid)
    }

    @JvmName("setTitle")
    fun setTitle(resid: Int) {
        labelDelegate.setTextRes(resid)
    }
}
