/*
 * Holds separate mutable lists of request and response hooks, plus an enabled flag that starts
 * true.
 */
package torvarex;

import java.util.ArrayList;

public final class InterceptorChain {
    public final ArrayList requestHooks = new ArrayList();

    public final ArrayList responseHooks = new ArrayList();
    public boolean enabled = true;
}
