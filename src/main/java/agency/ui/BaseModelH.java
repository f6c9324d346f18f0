/*
 * Abstract subclass of AgencyItem that declares no members of its own.
 */
package agency.ui;

public abstract class BaseModelH extends AgencyItem {
}
