/*
 * Base for items with a fixed constructor-set priority and a mutable, nullable enabled flag.
 */
package app.model;

import java.util.Map;

public abstract class StatefulItem {
  public Boolean enabled;
  public final int priority;

  public abstract int getPriority();

  public abstract Map getOptions();

  public StatefulItem(int i, Boolean bool) {
    this.priority = i;
    this.enabled = bool;
  }
}
