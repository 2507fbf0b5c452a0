/*
 * Declares a two-argument callback taking an int key and an object value.
 */
package app.audio;

public interface IntObjectConsumer {
    void accept(int key, Object value);
}
