/*
 * Singleton callback with an empty body, used as the saturation slider's finish handler.
 */
package app.zenrero.ui

object SaturationFinishedCallback : () -> Unit {
    override fun invoke() {}
}
