/*
 * Orders Message objects by comparing their timestamps through AwaitKt.compareValues; a
 * non-Message argument makes the cast throw ClassCastException.
 */
package messaging.thread;

import java.util.Comparator;

import analytics.client.AwaitKt;

import app.messaging.model.Message;

public final class ItemComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return AwaitKt.compareValues(((Message) obj).getTimestamp(), ((Message) obj2).getTimestamp());
    }
}
