/*
 * Builds a table indexed by BottomSheetStatus ordinal: COLLAPSED gives 1, EXPANDED gives 2, and
 * any other status gives 0.
 */
package search.results2;

import it.mivenia.android.flags.BottomSheetStatus;

// Maps BottomSheetStatus ordinals to switch case indices
public abstract class BottomSheetStatusSwitchMap {
    public static final int[] $SwitchMap$it$mivenia$android$flags$BottomSheetStatus;

    static {
        // Sized from values(), so every ordinal has a slot; unlisted constants keep the default 0.
        int[] is = new int[BottomSheetStatus.values().length];
        try {
            // A NoSuchFieldError for a constant missing at runtime is swallowed, leaving that slot
            // 0.
            is[BottomSheetStatus.COLLAPSED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[BottomSheetStatus.EXPANDED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$it$mivenia$android$flags$BottomSheetStatus = is;
    }
}
