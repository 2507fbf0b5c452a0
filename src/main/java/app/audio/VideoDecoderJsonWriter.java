/*
 * Adds the decoder properties map, encoded by JsonSupport, to a JSONObject under video_decoders.
 */
package app.audio;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonSupport;
import util.LogUtil;

public final class VideoDecoderJsonWriter implements JsonContributor {
    public final Map decoderProperties;

    public VideoDecoderJsonWriter(HashMap hashMap) {
        this.decoderProperties = hashMap;
    }

    @Override
    public final void writeTo(Object obj) {
        JSONObject json = (JSONObject) obj;
        try {
            json.put("video_decoders", JsonSupport.instance.encoder.encode(this.decoderProperties));
        } catch (JSONException e) {
            LogUtil.error("Could not encode video decoder properties: ".concat(String.valueOf(e.getMessage())));
        }
    }
}
