/*
 * Abstract subclass of RouteViewModel that declares no members of its own.
 */
package obnevan;

import app.presentation.RouteViewModel;

public abstract class BaseComponent extends RouteViewModel {
}
