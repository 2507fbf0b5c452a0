/*
 * Copies the content_url_opted_out config value into the consent flags on each update.
 */
package app.audio;

import java.util.HashMap;

import util.ConsentFlags;
import util.ConsentFlagsImpl;

public final class ContentOptOutListener implements ConfigListener {
    public final ConsentFlags consentStore;

    public ContentOptOutListener(ConsentFlagsImpl consentFlags) {
        this.consentStore = consentFlags;
    }

    @Override
    public final void onConfigUpdated(HashMap hashMap) {
        // parseBoolean returns true only for "true" in any letter case; a missing key or any other
        // text, such as "yes", stores false.
        boolean optedOut = Boolean.parseBoolean((String) hashMap.get("content_url_opted_out"));
        this.consentStore.setContentUrlOptedOut(optedOut);
    }
}
