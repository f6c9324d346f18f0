package errors

/** Stands for RxJava's rx.exceptions.Exceptions, under the name that the code uses. */
typealias ExceptionHelper = rx.exceptions.Exceptions
