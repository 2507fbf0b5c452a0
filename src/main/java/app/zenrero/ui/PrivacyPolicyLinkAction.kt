/*
 * When invoked, opens a fixed web address with an ACTION_VIEW intent started from the given
 * Context.
 */
package app.zenrero.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

class PrivacyPolicyLinkAction(
	private val context: Context
) : () -> Unit {
	override fun invoke() {
		context.startActivity(
			Intent(
				/* action = */ Intent.ACTION_VIEW,
				/* uri = */ Uri.parse("https://privacy.example/true-color-mixer-privacy-policy/"),
			)
		)
	}
}
