// Stands for the Places autocomplete's details of a place (minified in the code).
package streetinfo

class StreetInfo(@JvmField val name: String?)
