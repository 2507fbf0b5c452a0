/*
 * Implements both sink interfaces, but accept ignores its arguments and always ends in a
 * NullPointerException from throwing null.
 */
package app.audio;

public final class ThrowingConsumer implements ResultSink, IntObjectConsumer {
    @Override
    public final void accept(int i, Object value) {
        throw null;
    }
}
