/*
 * Custom Rong IM message content for a red envelope. The tag registers it as "RedEnvelope" and
 * flags it to be persisted and counted. It carries six strings: user id, avatar, nickname, group
 * id, envelope id and text. encode and the byte[] constructor convert them to and from a UTF-8
 * JSON object with matching keys. writeToParcel and the Parcel constructor move them across
 * Android parcels, and each pair must agree on the keys or on the field order.
 */
package norrarel.xiaoyu.router.ui.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包消息
 */
@MessageTag(value = "RedEnvelope", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RedMessage extends MessageContent {

    private String uid; //用户id
    private String avatar; //用户头像
    private String nickname; //用的昵称
    private String group_id; //群id
    private String red_envelope_id; //红包id
    private String text; //红包说明

    /**
     * All fields start null. org.json's put removes a key whose value is null, so encode writes no
     * key for an unset field, and decoding then leaves that field null.
     */
    public RedMessage() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getRed_envelope_id() {
        return red_envelope_id;
    }

    public void setRed_envelope_id(String red_envelope_id) {
        this.red_envelope_id = red_envelope_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();

        // All six puts share one try block, so an exception stops the remaining puts, but the
        // object is still encoded with the keys already added.
        try {
            jsonObj.put("uid", uid);
            jsonObj.put("avatar", avatar);
            jsonObj.put("nickname", nickname);
            jsonObj.put("group_id", group_id);
            jsonObj.put("red_envelope_id", red_envelope_id);
            jsonObj.put("text", text);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // Apart from the null return after the catch below, the result is always the UTF-8
            // bytes of the JSON text, for example {"uid":"7","text":"hi"} when only those two
            // fields are set.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes the bytes produced by encode.
     */
    public RedMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // A field is assigned only when its key is present, so keys that are missing from the
            // JSON leave the matching field null.
            if (jsonObj.has("uid")) {
                uid = jsonObj.optString("uid");
            }

            if (jsonObj.has("avatar")) {
                avatar = jsonObj.optString("avatar");
            }
            if (jsonObj.has("nickname")) {
                nickname = jsonObj.optString("nickname");
            }

            if (jsonObj.has("group_id")) {
                group_id = jsonObj.optString("group_id");
            }

            if (jsonObj.has("red_envelope_id")) {
                red_envelope_id = jsonObj.optString("red_envelope_id");
            }

            if (jsonObj.has("text")) {
                text = jsonObj.optString("text");
            }


        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    /**
     * Android uses CREATOR to rebuild a RedMessage from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<RedMessage> CREATOR = new Parcelable.Creator<RedMessage>() {

        @Override
        public RedMessage createFromParcel(Parcel source) {
            return new RedMessage(source);
        }

        @Override
        public RedMessage[] newArray(int size) {
            return new RedMessage[size];
        }
    };

    /**
     * Fields are read in exactly the order writeToParcel writes them (uid, avatar, nickname,
     * group_id, red_envelope_id, text). Changing the order on one side only shifts values into the
     * wrong fields.
     */
    public RedMessage(Parcel in) {

        uid = ParcelUtils.readFromParcel(in);
        avatar = ParcelUtils.readFromParcel(in);
        nickname = ParcelUtils.readFromParcel(in);
        group_id = ParcelUtils.readFromParcel(in);
        red_envelope_id = ParcelUtils.readFromParcel(in);
        text = ParcelUtils.readFromParcel(in);

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, uid);
        ParcelUtils.writeToParcel(dest, avatar);
        ParcelUtils.writeToParcel(dest, nickname);
        ParcelUtils.writeToParcel(dest, group_id);
        ParcelUtils.writeToParcel(dest, red_envelope_id);
        ParcelUtils.writeToParcel(dest, text);


    }
}
