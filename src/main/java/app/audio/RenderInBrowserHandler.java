/*
 * Reads the render_in_browser entry of a parameter map and sets render modes on the target from
 * it.
 */
package app.audio;

import android.text.TextUtils;

import java.util.HashMap;

public final class RenderInBrowserHandler implements ParamHandler {
    public final RenderModeSetter target;

    @Override
    public void handle(HashMap hashMap) {
        String value = (String) hashMap.get("render_in_browser");
        // A missing or empty entry leaves the target unchanged. "true" in any letter case sets
        // modes 1 then 2, any other text sets them reversed, and exceptions from setModes become
        // IllegalStateException.
        if (!TextUtils.isEmpty(value)) {
            try {
                if (Boolean.parseBoolean(value)) {
                    target.setModes(1, 2);
                } else {
                    target.setModes(2, 1);
                }
            } catch (Exception e) {
                throw new IllegalStateException(
                        "Invalid render_in_browser state");
            }
        }
    }

    public RenderInBrowserHandler(RenderModeSetter target) {
        this.target = target;
    }
}
