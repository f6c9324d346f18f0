/*
 * Neighbor function for a depth-first search over value parameters. A parameter's neighbors are
 * the originals of the parameters it overrides, so a walk from one parameter follows its override
 * chain upward.
 */
package app.util.descriptor;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public final class ValueParameterNeighbors implements DFS.Neighbors {
    public static final ValueParameterNeighbors INSTANCE = new ValueParameterNeighbors();

    public ValueParameterNeighbors() {
    }

    @Override
    public final Iterable getNeighbors(Object obj) {
        // Neighbors passes Object, so every node the search visits must be a
        // ValueParameterDescriptor or this cast fails.
        CallableDescriptor valueParameterDescriptor = (ValueParameterDescriptor) obj;
        Iterable iterable = (Iterable) valueParameterDescriptor.getOverriddenDescriptors();
        // Presizes the list to the collection's size, or to 10 when the iterable is not a
        // Collection.
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            // Each overridden descriptor is replaced by its original before being returned as a
            // neighbor.
            arrayList.add(((ValueParameterDescriptor) it.next()).getOriginal());
        }
        return arrayList;
    }
}
