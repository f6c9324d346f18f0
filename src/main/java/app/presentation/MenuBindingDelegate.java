/*
 * FlowHandler with no behavior of its own; the constructor forwards the UserManager and both
 * callbacks unchanged to the superclass.
 */
package app.presentation;

import app.account.FlowHandler;

import app.login.UserManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MenuBindingDelegate extends FlowHandler {
    public MenuBindingDelegate(UserManager userManager, Function0 function0, Function1 function1) {
        super(userManager, function0, function1);
    }
}
