/*
 * Singleton callback with an empty body, used as the value slider's finish handler.
 */
package app.zenrero.ui

object ValueFinishedCallback : () -> Unit {
    override fun invoke() {}
}
