package searchcriteria

import app.filters.SearchFilterUtils as FilterHelpers
import app.geo.zone.ZoneSelectionHelper

/** The helper that writes the zones selected in a search's criteria. */
fun createCriteriaFormatter(): ZoneSelectionHelper = FilterHelpers.create()
