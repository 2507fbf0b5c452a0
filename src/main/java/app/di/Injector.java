/*
 * Single-method contract that GeneratedApplication.onCreate calls to inject the application.
 */
package app.di;

public interface Injector {
    void inject();
}
