/*
 * Member-less UiEvent with one shared object in its instance field.
 */
package messaging.thread;

public final class UiEventDefault implements UiEvent {
    public static final UiEventDefault instance = new UiEventDefault();
}
