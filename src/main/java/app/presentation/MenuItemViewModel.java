/*
 * Immutable menu entry made of five ints (group, id, order, title and icon). Equality, hashing and
 * the text form all use all five fields. The constructor fixes groupId and order at 0.
 */
package app.presentation;

import app.dispatch.HashUtils;

import strings.UrlUtils;

public final class MenuItemViewModel {
  public final int groupId;
  public final int icon;
  public final int id;
  public final int order;
  public final int title;

  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof MenuItemViewModel)) {
      return false;
    }
    MenuItemViewModel menuItemViewModel = (MenuItemViewModel) other;
    return this.groupId == menuItemViewModel.groupId && this.id == menuItemViewModel.id && this.order == menuItemViewModel.order && this.title == menuItemViewModel.title && this.icon == menuItemViewModel.icon;
  }

  public final int hashCode() {
    // Every field read here is also compared in equals, so equal items always produce equal
    // hashes.
    return Integer.hashCode(this.icon) + HashUtils.combineHash(this.title, HashUtils.combineHash(this.order, HashUtils.combineHash(this.id, Integer.hashCode(this.groupId) * 31, 31), 31), 31);
  }

  /**
   * The output starts "MenuItemViewModel(groupId=", followed by each field in declaration order,
   * and UrlUtils adds the icon and the closing ")".
   */
  public final String toString() {
    StringBuilder sb = new StringBuilder("MenuItemViewModel(groupId=");
    sb.append(this.groupId);
    sb.append(", id=");
    sb.append(this.id);
    sb.append(", order=");
    sb.append(this.order);
    sb.append(", title=");
    sb.append(this.title);
    sb.append(", icon=");
    return UrlUtils.appendAndClose(sb, this.icon, ")");
  }

  /**
   * Only id, title and icon vary, so two items differ only by those three values.
   */
  public MenuItemViewModel(int id, int title, int icon) {
    this.groupId = 0;
    this.id = id;
    this.order = 0;
    this.title = title;
    this.icon = icon;
  }
}
