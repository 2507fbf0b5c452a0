package app.zenrero.ui

/** Offers invoking a callback as an action. */
class InvokeCallbackAction(
	private val callback: () -> Unit
): () -> Unit {
	/**
	 * Runs the callback on every call; its exceptions reach the caller.
	 */
	override fun invoke() {
		callback()
	}
}
