package app.homepage

/** Builds the home page's binding from its view: the same class as [HomepageBinderFactory]. */
typealias HomeBindingLambdas = HomepageBinderFactory
