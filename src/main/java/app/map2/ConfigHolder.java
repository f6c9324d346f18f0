package app.map2;

import com.google.android.gms.internal.measurement.I1_2;

/**
 * Pairs an event with an index; both are fixed at construction.
 */
public final class ConfigHolder {
    public final int index;
    public final I1_2 event;

    public ConfigHolder(I1_2 event, int index) {
        this.index = index;
        this.event = event;
    }
}
