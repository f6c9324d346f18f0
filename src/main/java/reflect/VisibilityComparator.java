/*
 * Shared two-argument function that compares two DescriptorVisibility values.
 */
package reflect;

import kotlin.jvm.functions.Function2;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;

public final class VisibilityComparator implements Function2 {

    public static final VisibilityComparator INSTANCE = new VisibilityComparator();

    @Override
    public final Object invoke(Object first, Object second) {
        Integer result = DescriptorVisibilities.compare((DescriptorVisibility)first, (DescriptorVisibility)second);
        // A null result from compare becomes 0, so callers always get an Integer and treat such
        // pairs as equal.
        return result != null ? result : 0;
    }
}
