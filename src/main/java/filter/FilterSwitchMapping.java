/*
 * Builds, at class load, a table from FilterSource ordinal to switch case: ordinal 0 maps to case
 * 1, and every other ordinal keeps 0, the default case.
 */
package filter;

import app.filters.PickerType;

public abstract class FilterSwitchMapping {
    public static final int[] $SwitchMap$filter$FilterSource;

    static {
        int[] mapping = new int[FilterSource.values().length];
        // Each store sits in its own try, so a NoSuchFieldError skips only that entry and class
        // initialisation goes on.
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$filter$FilterSource = mapping;
        // The PickerType mapping is built but not kept.
        int[] pickerMapping = new int[PickerType.values().length];
        try {
            pickerMapping[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            pickerMapping[2] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            pickerMapping[3] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            pickerMapping[4] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            pickerMapping[5] = 5;
        } catch (NoSuchFieldError unused) {
        }
    }
}
