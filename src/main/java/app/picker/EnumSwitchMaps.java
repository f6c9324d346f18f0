/*
 * Builds int tables indexed by enum ordinal, once at class load, that turn each listed constant
 * into a dense case number starting at 1, for switches over ValueKind, PickerType and
 * OperationResult. Slots left unset keep Java's default 0, which matches no case, so a switch on
 * that constant falls to its default branch. Each write sits in its own try so that a
 * NoSuchFieldError affects only that slot rather than the whole initializer.
 */
package app.picker;

import app.filters.PickerType;
import app.filters.ValueKind;

// Ordinal lookup tables for switches over these enums
public abstract class EnumSwitchMaps {
    /**
     * Indexed by ValueKind ordinal: ordinal 1 gives 1, ordinal 0 gives 2, ordinal 2 gives 3, and
     * any other ordinal gives 0.
     */
    public static final int[] $SwitchMap$app$filters$ValueKind;

    static {
        int[] kindMap = new int[ValueKind.values().length];
        try {
            kindMap[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueKind kind = ValueKind.IDS;
            kindMap[0] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueKind kind = ValueKind.IDS;
            kindMap[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$filters$ValueKind = kindMap;
        // Index 15 is written, so PickerType needs at least 16 constants; the catch covers only
        // NoSuchFieldError, so a shorter enum throws ArrayIndexOutOfBoundsException during class
        // initialization. For example, ordinal 2 maps to case 1 and ordinal 1 to case 2.
        int[] pickerMap = new int[PickerType.values().length];
        try {
            pickerMap[2] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            PickerType picker = PickerType.SINGLE_PICKER;
            pickerMap[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            PickerType picker = PickerType.SINGLE_PICKER;
            pickerMap[9] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            PickerType picker = PickerType.SINGLE_PICKER;
            pickerMap[6] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            PickerType picker = PickerType.SINGLE_PICKER;
            pickerMap[0] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            PickerType picker = PickerType.SINGLE_PICKER;
            pickerMap[10] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            PickerType picker = PickerType.SINGLE_PICKER;
            pickerMap[12] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            PickerType picker = PickerType.SINGLE_PICKER;
            pickerMap[14] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            PickerType picker = PickerType.SINGLE_PICKER;
            pickerMap[11] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            PickerType picker = PickerType.SINGLE_PICKER;
            pickerMap[13] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            PickerType picker = PickerType.SINGLE_PICKER;
            pickerMap[8] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            PickerType picker = PickerType.SINGLE_PICKER;
            pickerMap[7] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            PickerType picker = PickerType.SINGLE_PICKER;
            pickerMap[3] = 13;
        } catch (NoSuchFieldError ignored) {}
        try {
            PickerType picker = PickerType.SINGLE_PICKER;
            pickerMap[4] = 14;
        } catch (NoSuchFieldError ignored) {}
        try {
            PickerType picker = PickerType.SINGLE_PICKER;
            pickerMap[5] = 15;
        } catch (NoSuchFieldError ignored) {}
        try {
            PickerType picker = PickerType.SINGLE_PICKER;
            pickerMap[15] = 16;
        } catch (NoSuchFieldError ignored) {}
        // Each ordinal i from 0 to 2 maps to case i + 1, so OperationResult must have at least
        // three constants.
        int[] resultMap = new int[OperationResult.values().length];
        try {
            resultMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            OperationResult result = OperationResult.SUCCESS;
            resultMap[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            OperationResult result = OperationResult.SUCCESS;
            resultMap[2] = 3;
        } catch (NoSuchFieldError ignored) {}
    }
}
