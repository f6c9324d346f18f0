/*
 * Fixed inbox menu entry with one shared MESSAGES instance.
 */
package app.menu.items;

public final class MessagesItem extends MenuItem2 {
    /**
     * Flags 42 clear the subtitle and badge, which are already null here.
     */
    public static final MessagesItem MESSAGES = new MessagesItem(R.string.myInbox, null, R.drawable.ic_menu_icon_messages, null, 42);

    /**
     * Equality is by class alone, so any MessagesItem equals MESSAGES; the constant hashCode keeps
     * equal items in the same hash bucket.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof MessagesItem);
    }

    public final int hashCode() {
        return -1048533950;
    }

    public final String toString() {
        return "Messages";
    }

    public MessagesItem(int i, String str, int i2, Integer num, int i3) {
        super(i, str, i2, num, i3);
    }
}
