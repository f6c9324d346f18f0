/*
 * A static initializer builds ordinal-indexed int tables for several enums when the class is
 * initialized. It publishes three of them through the public static fields. Each table is sized to
 * its enum's constant count. Each slot write has its own NoSuchFieldError handler, so a missing
 * constant skips only that slot. Written slots hold case numbers counting up from 1, so a slot
 * still at Java's default of 0 marks an ordinal with no mapped case.
 */
package user.tracking;

import android.os.Parcelable;

import events.AdDetailContract;
import app.search.tabs.ContactOrigin;
import contact.ContactType;
import visit.VisitType;
import tracking.ScreenSource;
import app.sort.SortMode;

/**
 * Lookup tables from enum ordinals to switch case numbers.
 */
public abstract class EnumSwitchMaps {
    /**
     * Indexed by AdDetailContract ordinal: ordinals 0, 1 and 2 hold cases 1, 2 and 3.
     */
    public static final int[] $SwitchMap$app$contact$ContactMethod;
    /**
     * Indexed by VisitType ordinal: ordinals 0 and 1 hold cases 1 and 2, and any later ordinal
     * holds 0.
     */
    public static final int[] $SwitchMap$app$contact$VisitMode;
    /**
     * Indexed by EntryPoint ordinal: eleven ordinals hold cases 1 to 11 in a non-sequential order,
     * for example ordinal 5 holds case 2.
     */
    public static final int[] $SwitchMap$user$tracking$TrackedScreen;

    static {
        // Sizing by values().length gives every ordinal a slot, including those left unmapped.
        int[] contactMethods = new int[AdDetailContract.values().length];
        // Wrapping each write in its own try means one failure leaves only that slot at 0 and the
        // rest still get filled.
        try {
            contactMethods[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            // Reading the constant inside the try ties this assignment to that field existing; if
            // it is absent, only this slot is skipped.
            AdDetailContract call = AdDetailContract.CALL;
            contactMethods[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            AdDetailContract call = AdDetailContract.CALL;
            contactMethods[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        // ContactOrigin ordinals 0 and 1 become cases 1 and 2.
        int[] contactOrigins = new int[ContactOrigin.values().length];
        try {
            contactOrigins[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ContactOrigin ad = ContactOrigin.AD;
            contactOrigins[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        int[] contactReasons = new int[ContactType.values().length];
        try {
            contactReasons[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$contact$ContactMethod = contactMethods;
        // Only ordinals 0 and 1 are written, so every later VisitType ordinal keeps 0.
        int[] visitModes = new int[VisitType.values().length];
        try {
            visitModes[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            VisitType inPerson = VisitType.IN_PERSON;
            visitModes[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$contact$VisitMode = visitModes;
        // EntryPoint needs at least 34 constants because the highest index written is 33. A
        // shorter enum would throw ArrayIndexOutOfBoundsException, which the NoSuchFieldError
        // handlers do not catch, and class initialization would fail.
        int[] trackedScreens = new int[EntryPoint.values().length];
        try {
            // Ordinal 0 is never written, so it stays 0 and selects no case.
            trackedScreens[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            Parcelable.Creator<EntryPoint> creator = EntryPoint.CREATOR;
            // Case numbers follow write order rather than ordinal order, so ordinal 5 is second
            // and gets 2 while ordinal 2 comes next with 3.
            trackedScreens[5] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            Parcelable.Creator<EntryPoint> creator = EntryPoint.CREATOR;
            trackedScreens[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            Parcelable.Creator<EntryPoint> creator = EntryPoint.CREATOR;
            trackedScreens[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            Parcelable.Creator<EntryPoint> creator = EntryPoint.CREATOR;
            trackedScreens[12] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            Parcelable.Creator<EntryPoint> creator = EntryPoint.CREATOR;
            trackedScreens[13] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            Parcelable.Creator<EntryPoint> creator = EntryPoint.CREATOR;
            // The order inverts here: ordinal 20 gets 7 and ordinal 19 gets 8.
            trackedScreens[20] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            Parcelable.Creator<EntryPoint> creator = EntryPoint.CREATOR;
            trackedScreens[19] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            Parcelable.Creator<EntryPoint> creator = EntryPoint.CREATOR;
            // Example: ordinal 26 yields case 9, ordinal 33 the last case, 11.
            trackedScreens[26] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            Parcelable.Creator<EntryPoint> creator = EntryPoint.CREATOR;
            trackedScreens[32] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            Parcelable.Creator<EntryPoint> creator = EntryPoint.CREATOR;
            trackedScreens[33] = 11;
        } catch (NoSuchFieldError ignored) {}
        // Assigned after all eleven writes, so class initialization exposes only the finished
        // table.
        $SwitchMap$user$tracking$TrackedScreen = trackedScreens;
        // ScreenSource ordinals 0 to 3 map to cases 1 to 4, always one more than the ordinal.
        int[] listingKinds = new int[ScreenSource.values().length];
        try {
            listingKinds[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            listingKinds[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            listingKinds[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            listingKinds[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        // SortMode's first two ordinals are swapped: ordinal 1 gets case 1, ordinal 0 gets case 2,
        // and ordinal 2 gets case 3.
        int[] sortModes = new int[SortMode.values().length];
        try {
            sortModes[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            sortModes[0] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            sortModes[2] = 3;
        } catch (NoSuchFieldError ignored) {}
    }
}
