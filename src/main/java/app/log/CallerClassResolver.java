/*
 * Makes SecurityManager's protected getClassContext public, exposing the classes on the current
 * call stack.
 */
package app.log;

public final class CallerClassResolver extends SecurityManager {
    @Override // java.lang.SecurityManager
    public Class[] getClassContext() {
        return super.getClassContext();
    }
}
