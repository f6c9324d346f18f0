/*
 * Exposes a filter item's string id and a Function1 for its name.
 */
package filter;

import kotlin.jvm.functions.Function1;

public interface FilterItem {
    String getId();

    Function1 getName();
}
