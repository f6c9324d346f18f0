/*
 * Pairs an OperationResult with an optional extras map. In the four-argument constructor, bit 2 of
 * i nulls the string and bit 4 nulls the map, so passing 6 clears both.
 */
package app.picker;

import java.util.Map;

public final class DialogConfig {
    public final OperationResult type;
    public final Map extras;

    public DialogConfig(OperationResult type) {
        this(type, null, null, 6);
    }

    public DialogConfig(OperationResult type, String str, Map map) {
        this(type, str, map, 0);
    }

    public DialogConfig(OperationResult type, String str, Map map, int i) {
        if ((i & 2) != 0) {
            str = null;
        }
        if ((i & 4) != 0) {
            map = null;
        }
        this.type = type;
        this.extras = map;
        if (str == null) {
            type.name();
        }
    }

    public OperationResult component1() {
        return type;
    }

    /**
     * The cast is unchecked: a map with non-String keys passes here and fails only when a key is
     * later read as a String.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> component2() {
        return (Map<String, Object>) extras;
    }
}
