/*
 * Stateless ClickListener with one shared object held in its static instance field.
 */
package messaging.thread;

public final class DefaultFactory implements ClickListener {
    public static final DefaultFactory instance = new DefaultFactory();
}
