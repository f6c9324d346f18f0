/*
 * Builds a table indexed by BottomSheetStatus ordinal: HALF gives 1, COLLAPSED 2, EXPANDED 3, and
 * any other status 0. Its indices differ from BottomSheetStatusSwitchMap's, so a switch must read
 * the table it was written against.
 */
package search.results2;

import it.mivenia.android.flags.BottomSheetStatus;

// Maps BottomSheetStatus ordinals to switch case indices
public abstract class SheetStatusSwitchMap {
    public static final int[] $SwitchMap$it$mivenia$android$flags$BottomSheetStatus;

    static {
        int[] is = new int[BottomSheetStatus.values().length];
        try {
            // A NoSuchFieldError for a constant missing at runtime is swallowed, leaving that slot
            // 0.
            is[BottomSheetStatus.HALF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[BottomSheetStatus.COLLAPSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[BottomSheetStatus.EXPANDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$it$mivenia$android$flags$BottomSheetStatus = is;
    }
}
