/*
 * Declares an empty final subclass of FutureUtil that adds no members.
 */
package app.audio;

public final class FallbackCache extends FutureUtil {}
