package io.sentry.android.core.internal.gestures

import app.filters.widget.OnRadioTextCheckedChangeListener
import app.filters.widget.StepperItemSelectedListener
import app.filters.widget.StepperItemView
import rx.functions.Func1

/**
 * A listener or mapper that holds its target in [b], its role chosen by [kind]: the buttons of a
 * radio group (kind 16) read their RadioGroupView back from it, a stepper (kind 17) passes the index
 * that the user moved to on to its StepperItemView's listener, and as an rx mapper (kind 28) each
 * item goes through the function in [b].
 */
class c_2(@JvmField val b: Any, @JvmField val kind: Int) : OnRadioTextCheckedChangeListener,
    StepperItemSelectedListener, Func1<Any?, Any?> {

    override fun onItemSelected(index: Int) {
        (b as StepperItemView).listener?.onItemSelected(index)
    }

    @Suppress("UNCHECKED_CAST")
    override fun call(item: Any?): Any? = (b as (Any?) -> Any?).invoke(item)
}
