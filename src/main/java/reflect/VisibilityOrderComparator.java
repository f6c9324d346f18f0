/*
 * Comparator adapter that unwraps VisibilityComparator's boxed result into an int.
 */
package reflect;

import java.util.Comparator;

public final class VisibilityOrderComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        return ((Number)VisibilityComparator.INSTANCE.invoke(first, second)).intValue();
    }
}
