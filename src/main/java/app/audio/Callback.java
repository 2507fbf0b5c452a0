/*
 * Declares one result hook that takes nothing and returns nothing.
 */
package app.audio;

public interface Callback {
    void onResult();
}
