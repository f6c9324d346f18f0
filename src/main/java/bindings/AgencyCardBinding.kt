package bindings

/** The views of an agency's card: its picture, name, logo and count of properties. */
typealias AgencyCardBinding = homepage.FilterSectionBinding
