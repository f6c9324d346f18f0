package messaging.thread;

import java.util.Comparator;

import analytics.client.AwaitKt;

import app.messaging.model.Message2;

/**
 * Orders Message2 items by their timestamp field. Any other argument type throws
 * ClassCastException.
 */
public final class ItemComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return AwaitKt.compareValues(((Message2) obj).timestamp, ((Message2) obj2).timestamp);
    }
}
