/*
 * Extends the shared bridge with group-chat actions for a web page: jumping to tabs or lists,
 * sending a reminder into a group chat, and claiming a red envelope. callPerson throttles itself
 * and checks that the user has a mobile number. It then sends a text message through RongIMClient
 * and, on success, stores the message and updates the group summary in local ObjectBox boxes.
 * toEnveDetail posts the claim to the server; when data comes back, it marks the matching stored
 * message as claimed and opens the returned URL. The GroupMsgBean box is shared by both paths.
 */
package norrarel.xiaoyu.router.ui.common.webview.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;

import io.objectbox.Box;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.Map;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.MobClickEvent.MobclickAgentUtils;
import norrarel.xiaoyu.router.common.utils.MySPUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.ui.chat.bean.GroupInfoBean;
import norrarel.xiaoyu.router.ui.chat.bean.GroupInfoBean_;
import norrarel.xiaoyu.router.ui.chat.bean.GroupMsgBean;
import norrarel.xiaoyu.router.ui.chat.bean.GroupMsgBean_;
import norrarel.xiaoyu.router.ui.chat.bean.RedUrlData;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.common.bean.UserConfigBean;

public class JsChatBridge extends JsWebBridge {
    /**
     * Opened once per bridge from the application BoxStore. Used by saveGroupMessage, which looks
     * records up by messageId, and by the claim callback, which looks them up by red_envelope_id.
     */
    Box<GroupMsgBean> groupMsgBox = MainApplication.getBoxStore().boxFor(GroupMsgBean.class);
    /**
     * Time in ms of the last accepted callPerson; the starting 0 always lets the first call
     * through.
     */
    private long lastCallTime = 0;

    public JsChatBridge(Activity act, WebView webView) {
        super(act, webView);
    }

    /**
     * 跳转到新闻页
     */
    @JavascriptInterface
    public void jumpNews() {
        MainApplication.isJumpNews = true;
        UIHelper.toMainActivity(activity, MainActivity.TAB_NEWS);
    }

    /**
     * 打开列表
     *
     * @param task_type
     */
    @JavascriptInterface
    public void opentryplaylist(String task_type) {
        MobclickAgentUtils.onEvent("tastcenter_cpatask_more_4_0_0");
        UIHelper.toTryPlayListActivity(activity, task_type);
    }

    /**
     * 一键提醒
     *
     * @param json
     */
    @JavascriptInterface
    public void callPerson(String json) {
        // Throttle: a call within 10000 ms of the last accepted one only shows a toast. E.g. last
        // at 50000 and now 57000 gives 7000, rejected; at 60000 the gap is exactly 10000 and the
        // call passes.
        if (System.currentTimeMillis() - lastCallTime < 10000) {
            ToastUtils.showLong("请10秒后再提醒");
            return;
        }
        // The timestamp is taken before the Activity and JSON checks, so a call that then returns
        // early still starts a new 10-second window.
        lastCallTime = System.currentTimeMillis();

        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(json);
        String group_id = jsonObject.containsKey("group_id") ? jsonObject.getString("group_id") : "";
        String name = jsonObject.containsKey("name") ? jsonObject.getString("name") : "";
        sendExpiryReminder(group_id, name);
    }

    /**
     * 邻里红包即将过期
     **/
    private void sendExpiryReminder(final String group_id, final String name) {
        // Runs before getUserConfigBean, so the mobile check below reads the config after the
        // cache is cleared.
        MySPUtils.clearUserConfigCache();
        UserConfigBean userConfigBean = MySPUtils.getUserConfigBean();
        // A missing config and an empty mobile number both stop the send with the same toast; a
        // message is only sent for a user who has a number.
        if (userConfigBean != null) {
            String mobile = userConfigBean.getMobile();
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showLong("未绑定手机号");
                return;
            }
        } else {
            ToastUtils.showLong("未绑定手机号");
            return;
        }
        // name is placed after the @ verbatim, so an empty name from callPerson still yields the
        // text with a bare @.
        TextMessage rcMessage = TextMessage.obtain("@" + name + " 你的邻里红包即将过期，快发出来造福群友啦");
        // Sender details travel with the message; the avatar goes in the extra field, which
        // onSuccess reads back as sendavatar.
        UserInfo mUserInfo = new UserInfo(MainApplication.getUid(), MainApplication.getNickname(), null);
        mUserInfo.setExtra(MainApplication.getAvatar());
        rcMessage.setUserInfo(mUserInfo);

        // group_id is used as the GROUP conversation target; the two nulls are the push content
        // and push data arguments of sendMessage.
        final Message myMessage = Message.obtain(group_id, Conversation.ConversationType.GROUP, rcMessage);
        RongIMClient.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                ToastUtils.showLong("已成功发送");
                // The content is cast back to TextMessage, which holds because this callback only
                // receives the message built above.
                TextMessage textMessage = (TextMessage) message.getContent();

                //将消息保存在本地
                GroupMsgBean groupMsgBean = new GroupMsgBean();
                groupMsgBean.setUid(MainApplication.getUid());
                groupMsgBean.setMsg(textMessage.getContent());
                // The local message record uses the device clock, while the group summary below
                // uses the sentTime carried on the message.
                groupMsgBean.setSentTime(System.currentTimeMillis());
                groupMsgBean.setMessageId(message.getMessageId());
                groupMsgBean.setGroupid(message.getTargetId());
                groupMsgBean.setSenduid(textMessage.getUserInfo().getUserId());
                groupMsgBean.setSendname(textMessage.getUserInfo().getName());
                groupMsgBean.setSendavatar(textMessage.getUserInfo().getExtra());

                // Summary row for the group: last content, its time, the sender id and the sender
                // name.
                GroupInfoBean groupInfoBean = new GroupInfoBean();
                groupInfoBean.setGroup_id(message.getTargetId());
                groupInfoBean.setUid(message.getSenderUserId());
                groupInfoBean.setSentTime(message.getSentTime());
                groupInfoBean.setLastcontent(textMessage.getContent());
                groupInfoBean.setSendname(textMessage.getUserInfo().getName());

                saveGroupMessage(groupMsgBean, groupInfoBean);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // Failure is only logged; the user sees no toast and nothing is stored.
                Log.i("ErrorCode:", message.toString());
            }
        });
    }

    /**
     * 保存群消息并更新本地群信息
     */
    private void saveGroupMessage(GroupMsgBean groupMsgBean, GroupInfoBean groupInfoBean) {
        // The message is inserted only if no row with the same messageId exists, so a repeated
        // success for one message stores one copy.
        GroupMsgBean groupMessage = groupMsgBox
                .query()
                .equal(GroupMsgBean_.messageId, groupMsgBean.getMessageId())
                .build().findFirst();
        if (groupMessage == null) {
            groupMsgBox.put(groupMsgBean);
        }
        Box<GroupInfoBean> groupMsgBox2 = MainApplication.getBoxStore().boxFor(GroupInfoBean.class);
        GroupInfoBean groupInfoBean2 = groupMsgBox2
                .query()
                .equal(GroupInfoBean_.group_id, groupInfoBean.getGroup_id())
                .build().findFirst();

        // One summary row per group_id. A new group inserts the built bean. An existing row has
        // its last-message fields overwritten and is put back under its own id, keeping its other
        // fields.
        if (groupInfoBean2 == null) {
            groupMsgBox2.put(groupInfoBean);
        } else {
            groupInfoBean2.setLastcontent(groupInfoBean.getLastcontent());
            groupInfoBean2.setSentTime(groupInfoBean.getSentTime());
            groupInfoBean2.setUid(groupInfoBean.getUid());
            groupInfoBean2.setSendname(groupInfoBean.getSendname());

            groupMsgBox2.put(groupInfoBean2);
        }
    }

    /**
     * 领取红包并打开详情
     */
    @JavascriptInterface
    public void toEnveDetail(String json) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        // Missing keys become empty strings and are posted unchanged.
        JSONObject jsonObject = JSON.parseObject(json);
        String url = jsonObject.containsKey("url") ? jsonObject.getString("url") : "";
        String red_id = jsonObject.containsKey("red_id") ? jsonObject.getString("red_id") : "";
        String group_id = jsonObject.containsKey("group_id") ? jsonObject.getString("group_id") : "";

        fetchRedEnvelope(red_id, group_id);
    }

    /**
     * 领取红包
     **/
    private void fetchRedEnvelope(final String red_id, String group_id) {
        // Request body holds red_id and group_id; it passes through MapSercet before it is turned
        // into a request body.
        Map<String, Object> req = new HashMap<>();
        req.put("red_id", red_id);
        req.put("group_id", group_id);
        Map<String, Object> map = StringToolKit.MapSercet(req);
        // The call runs on the io scheduler and results arrive on the main thread, so the box
        // update and navigation in onSuccess run on the UI thread.
        HttpManager.getApiStoresSingleton().userReceiveRed(StringToolKit.map2RequestBody(map))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxCallBack<MyResult<RedUrlData>>(activity) {
                    @Override
                    public void onSuccess(MyResult<RedUrlData> myResult) {
                        if (myResult != null) {
                            RedUrlData data = myResult.getData();
                            // Only a non-null result carrying data changes anything. The error,
                            // failure and finish callbacks are empty, so from here a failed claim
                            // gives the page no signal.
                            if (data != null) {
                                //领取成功之后将红包的状态改为已领取
                                GroupMsgBean groupMsgBean = groupMsgBox
                                        .query()
                                        .equal(GroupMsgBean_.red_envelope_id, red_id)
                                        .build().findFirst();
                                // The claimed flag and URL are saved on the stored message found
                                // by red_envelope_id. When no such message exists, the success
                                // page is not opened either.
                                if (groupMsgBean != null) {
                                    groupMsgBean.setRedstatus(true);
                                    groupMsgBean.setRedurl(StringToolKit.dealNullOrEmpty(data.getUrl()));
                                    groupMsgBox.put(groupMsgBean);
                                    //跳转到领取成功页面
                                    UIHelper.toWebTestActivity(activity, StringToolKit.dealNullOrEmpty(data.getUrl()), 2);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(MyResult<RedUrlData> myResult) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }
}
