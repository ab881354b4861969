// Part of the local server stand-in (see LocalServer): invites (invite/inviteIndex, user/inviteFriend)
// and the push device token (user/extInit); the H5 pages themselves are served by FilesApi.
package server;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class WebApi implements LocalServer.Module {
    /** coins an invite earns the inviter once the invited friend has earned coins of their own */
    static final int COINS_PER_VALID_INVITE = 1000;
    /** user/extInit: uid -> the push device token it reported */
    public static final Map<String, String> deviceTokens = new LinkedHashMap<>();

    @Override
    public void register(LocalServer server) {
        deviceTokens.clear();
        server.route("api", "invite/inviteIndex", call -> inviteIndex(call.requireUser()));
        server.route("api", "user/inviteFriend", call -> inviteFriend(server, call.requireUser()));
        server.route("api", "user/extInit", call -> {
            Users.User user = call.requireUser();
            if (call.str("device_token").isEmpty()) {
                throw new ApiError(10001, "device_token 不能为空");
            }
            deviceTokens.put(user.uid, call.str("device_token"));
            return "ok";
        });
    }

    /** The friends this user invited, those of them who have earned coins, and what those bring in. */
    private static Object inviteIndex(Users.User user) {
        int invited = 0;
        int valid = 0;
        for (Users.User friend : Users.all()) {
            if (user.uid.equals(friend.inviterUid)) {
                invited++;
                if (friend.coins > 0) {
                    valid++;
                }
            }
        }
        return Json.obj("invite_num", invited, "effect_invite_num", valid,
                "expect_coins", valid * COINS_PER_VALID_INVITE);
    }

    /** The two invite posters (base64 pictures) and the link that carries the user's invite code. */
    private static Object inviteFriend(LocalServer server, Users.User user) {
        Base64.Encoder base64 = Base64.getEncoder();
        return Json.obj("img", base64.encodeToString(FilesApi.png(("poster1" + user.uid).hashCode())),
                "img2", base64.encodeToString(FilesApi.png(("poster2" + user.uid).hashCode())),
                "shareUrl2", server.url("files") + "page/download.html?invite_code=" + user.inviteCode);
    }
}
