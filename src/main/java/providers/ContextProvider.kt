package providers

/** What the ad detail reads of the country and the context it runs in: the same as [country.CountryHelper]. */
typealias ContextProvider = country.CountryHelper
