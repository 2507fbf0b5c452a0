/*
 * Action that casts its argument to StateListener and passes it the int fixed at construction.
 */
package app.audio;

import player.StateListener;

public final class IntArgConsumer implements ListenerAction {
    public final int value;

    @Override
    public final void accept(Object object) {
        int current = value;
        ((StateListener) object).onValue(current);
    }

    public IntArgConsumer(int i) {
        this.value = i;
    }
}
