package app.fragments

/** A screen whose views are looked up once it has them. */
typealias ApplicationListScope = androidx.fragment.app.Fragment
