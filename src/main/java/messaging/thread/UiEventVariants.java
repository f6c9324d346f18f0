/*
 * UiEvent with three distinct shared objects; equals is not overridden, so first, second and third
 * differ by identity.
 */
package messaging.thread;

public final class UiEventVariants implements UiEvent {
    public static final UiEventVariants first = new UiEventVariants();
    public static final UiEventVariants second = new UiEventVariants();
    public static final UiEventVariants third = new UiEventVariants();
}
