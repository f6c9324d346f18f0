/*
 * Class with no fields whose one shared object sits in the static instance field.
 */
package messaging.thread;

public final class EmptyHolder {
    public static final EmptyHolder instance = new EmptyHolder();
}
