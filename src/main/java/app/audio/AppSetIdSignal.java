/*
 * Puts an app set ID and its scope into a JSON request object, under a "pii" child object as
 * "pvid" and "pvid_s". Nothing is written when the ID is empty or the scope is -1.
 */
package app.audio;

import android.text.TextUtils;

import adsutil.AdsLog;
import adsutil.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppSetIdSignal implements JsonSignal {
    public final String appSetId;
    public final int appSetScope;

    public AppSetIdSignal(int scope, String id) {
        this.appSetId = id;
        this.appSetScope = scope;
    }

    @Override
    public final void appendTo(Object obj) {
        // The caller must pass a JSONObject; any other type throws ClassCastException here.
        JSONObject jSONObject = (JSONObject) obj;
        if (!TextUtils.isEmpty(this.appSetId) && this.appSetScope != -1) {
            try {
                JSONObject pii = JsonUtils.getOrCreateObject("pii", jSONObject);
                pii.put("pvid", this.appSetId);
                pii.put("pvid_s", this.appSetScope);
            } catch (JSONException e2) {
                AdsLog.error("Failed putting gms core app set ID info.", e2);
            }
        }
    }
}
