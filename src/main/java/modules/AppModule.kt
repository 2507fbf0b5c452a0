package modules

/**
 * The application's module. ApplicationComponentImpl has its bindings written out, so it holds no
 * state of its own.
 */
class AppModule
