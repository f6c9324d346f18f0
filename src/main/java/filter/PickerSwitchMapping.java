/*
 * Builds, at class load, tables from enum ordinals to switch case numbers. FilterSource ordinals
 * 2, 0 and 1 map to cases 1, 2 and 3, and only this table is stored. Each table is sized from
 * values().length, so any ordinal left unset keeps 0, the default case.
 */
package filter;

import app.filters.PickerType;

public abstract class PickerSwitchMapping {
    public static final int[] $SwitchMap$filter$FilterSource;

    static {
        int[] mapping = new int[FilterSource.values().length];
        try {
            // Each store has its own NoSuchFieldError catch. An index past the array's end throws
            // ArrayIndexOutOfBoundsException, which this catch does not cover, so FilterSource
            // needs at least three constants.
            mapping[2] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[0] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[1] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$filter$FilterSource = mapping;
        // The PickerType mapping is built but not kept.
        int[] pickerMapping = new int[PickerType.values().length];
        // Ordinals 0 to 6 and 10 to 15 map to the case one above the ordinal, such as ordinal 0 to
        // case 1 and ordinal 10 to case 11.
        try {
            pickerMapping[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            pickerMapping[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            pickerMapping[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            pickerMapping[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            pickerMapping[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            pickerMapping[5] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            pickerMapping[6] = 7;
        } catch (NoSuchFieldError unused) {
        }
        // Ordinals 8 and 7 are assigned in swapped order, so ordinal 8 gets case 8 and ordinal 7
        // gets case 9.
        try {
            pickerMapping[8] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            pickerMapping[7] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            pickerMapping[10] = 10;
        } catch (NoSuchFieldError unused) {
        }
        try {
            pickerMapping[11] = 11;
        } catch (NoSuchFieldError unused) {
        }
        try {
            pickerMapping[12] = 12;
        } catch (NoSuchFieldError unused) {
        }
        try {
            pickerMapping[13] = 13;
        } catch (NoSuchFieldError unused) {
        }
        try {
            pickerMapping[14] = 14;
        } catch (NoSuchFieldError unused) {
        }
        try {
            pickerMapping[15] = 15;
        } catch (NoSuchFieldError unused) {
        }
        // Ordinal 9 is set last and gets case 16, so PickerType needs at least sixteen constants.
        try {
            pickerMapping[9] = 16;
        } catch (NoSuchFieldError unused) {
        }
    }
}
