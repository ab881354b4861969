// Stand-in for RongCloud IM's ImageMessage: an image given by its thumbnail and local file.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {

    private Uri thumbUri;
    private Uri localUri;
    private boolean full;

    private ImageMessage() {
    }

    public static ImageMessage obtain(Uri thumbUri, Uri localUri, boolean isFull) {
        ImageMessage message = new ImageMessage();
        message.thumbUri = thumbUri;
        message.localUri = localUri;
        message.full = isFull;
        return message;
    }

    /** Rebuilds a message from the bytes made by encode(). */
    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            thumbUri = json.has("thumb") ? Uri.parse(json.getString("thumb")) : null;
            localUri = json.has("local") ? Uri.parse(json.getString("local")) : null;
            full = json.optBoolean("full");
        } catch (JSONException e) {
            throw new IllegalArgumentException("not an image message", e);
        }
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject();
            json.put("thumb", thumbUri != null ? thumbUri.toString() : null);
            json.put("local", localUri != null ? localUri.toString() : null);
            json.put("full", full);
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
