/*
 * Marker interface with no members, implemented by UiEventDefault and UiEventVariants.
 */
package messaging.thread;

public interface UiEvent {
}
