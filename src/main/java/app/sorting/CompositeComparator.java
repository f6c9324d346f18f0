/*
 * Compares two objects through a delegate whose type depends on kind. Kinds 0 to 2 and any kind
 * above 4 expect a LabelFunction, kind 4 a Function2, and kind 3 an array of Function1 key
 * selectors. Function results are taken as a Number and narrowed to int.
 */
package app.sorting;

import analytics.client.AwaitKt;

import app.consent.LabelFunction;


import java.util.Comparator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CompositeComparator implements Comparator {
    public final int kind;
    /**
     * Its runtime type must match kind, or the casts in compare throw ClassCastException.
     */
    public final Object delegate;

    public CompositeComparator(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((Number) ((LabelFunction) this.delegate).invoke(obj, obj2)).intValue();
            case 1:
                return ((Number) ((LabelFunction) this.delegate).invoke(obj, obj2)).intValue();
            case 2:
                return ((Number) ((LabelFunction) this.delegate).invoke(obj, obj2)).intValue();
            case 3:
                // The first selector that yields a non-zero comparison decides the order.
                int i = 0;
                for (Function1 function1 : (Function1[]) this.delegate) {
                    // Example: with selectors for price, then area, two items with equal price
                    // give 0 on the first pass, so the area comparison decides.
                    i = AwaitKt.compareValues((Comparable) function1.invoke(obj), (Comparable) function1.invoke(obj2));
                    if (i != 0) {
                        break;
                    }
                }
                return i;
            case 4:
                // Kind 4 is the only kind that casts the delegate to Function2 instead of
                // LabelFunction.
                return ((Number) ((Function2) this.delegate).invoke(obj, obj2)).intValue();
            default:
                return ((Number) ((LabelFunction) this.delegate).invoke(obj, obj2)).intValue();
        }
    }
}
