/*
 * Singleton callback with an empty body, used as the hue slider's finish handler.
 */
package app.zenrero.ui

object HueFinishedCallback : () -> Unit {
    override fun invoke() {}
}
