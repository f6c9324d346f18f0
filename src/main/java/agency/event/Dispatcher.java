/*
 * Abstract class that implements EntryPointEvent and declares no members of its own.
 */
package agency.event;

import app.item.EntryPointEvent;

public abstract class Dispatcher implements EntryPointEvent {
}
