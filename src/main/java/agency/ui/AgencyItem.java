package agency.ui;

/**
 * A page of the agency detail screen: its overview, description, team or opening hours.
 */
public abstract class AgencyItem {
}
