/*
 * Consumes objects without acting on them; the no-argument constructor records kind 1, the int
 * constructor kind 0, and accept returns either way.
 */
package app.audio;

public final class HandlerConsumer implements ObjectConsumer {
    public final int kind;

    public HandlerConsumer() {
        kind = 1;
    }

    public HandlerConsumer(int variant) {
        kind = 0;
    }

    @Override
    public final void accept(Object obj) {
        // Neither variant acts on the event.
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }
}
