/*
 * A CarouselFragment that declares no members of its own.
 */
package filter;

public final class EmptyFilter implements CarouselFragment {
}
