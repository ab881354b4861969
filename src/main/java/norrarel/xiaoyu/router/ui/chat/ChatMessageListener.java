/*
 * Receives Rong IM messages and stores them locally. start initialises the client, registers the
 * red packet type, installs this listener and connects. Each received message is moved to the main
 * thread and handled by type. Group messages become GroupMsgBean, and private text messages become
 * FriendMsgBean. Each is saved together with its conversation row, added to an open chat page or
 * counted as unread, and then passed to onStored for the tab mark, conversation list refresh and
 * notification. Shared state is read through static instance fields on the chat pages, the main
 * page and the conversation list.
 */
package norrarel.xiaoyu.router.ui.chat;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;

import io.objectbox.Box;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.common.utils.NotificationUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.chat.activity.GroupChatActivity;
import norrarel.xiaoyu.router.ui.chat.activity.PersonChatActivity;
import norrarel.xiaoyu.router.ui.chat.bean.FriendInfoBean;
import norrarel.xiaoyu.router.ui.chat.bean.FriendInfoBean_;
import norrarel.xiaoyu.router.ui.chat.bean.FriendMsgBean;
import norrarel.xiaoyu.router.ui.chat.bean.GroupInfoBean;
import norrarel.xiaoyu.router.ui.chat.bean.GroupInfoBean_;
import norrarel.xiaoyu.router.ui.chat.bean.GroupMsgBean;
import norrarel.xiaoyu.router.ui.chat.bean.RedMessage;
import norrarel.xiaoyu.router.ui.chat.fragment.ChatNewFragment;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.common.bean.UserConfigBean;

/**
 * 融云收消息：收到的群聊、私聊消息存进当前用户的 BoxStore，不在该会话页面时计未读，
 * 聊天页面在后台时发通知。屏蔽(shielding=1)的会话不收，免打扰(disturb=1)的会话不发通知。
 */
public class ChatMessageListener implements RongIMClient.OnReceiveMessageListener {

    /**
     * 应用启动时调用：初始化、注册红包消息、设置收消息监听，已登录时连接
     */
    public static void start(Context context) {
        // The client is initialised first, then the custom message class is registered and the
        // listener set. Connecting comes last, so messages that arrive after connecting already
        // have a handler and their type is known.
        RongIMClient.init(context);
        RongIMClient.registerMessageType(RedMessage.class);
        RongIMClient.setOnReceiveMessageListener(new ChatMessageListener());
        connect(MainApplication.getUserConfig());
    }

    /**
     * 用用户配置里的 cloud_token 连接，未登录或没有配置时不连；启动时和每次保存用户配置时调用
     */
    public static void connect(UserConfigBean config) {
        // Without a login token or a user config there is nothing to connect with, and the call
        // returns quietly.
        if (TextUtils.isEmpty(MainApplication.getToken()) || config == null) {
            return;
        }
        // The result callbacks are empty, so a failed connection or a rejected token gives no
        // feedback and is not retried here.
        RongIMClient.connect(config.getCloud_token(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onTokenIncorrect() {
            }
        });
    }

    @Override
    public boolean onReceived(final Message message, int left) {
        // 界面和列表只在主线程改
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any conversation type that is not a group, including system or other types, goes
                // down the private chat path, and that path keeps only text messages.
                if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                    saveGroupMessage(message);
                } else {
                    saveFriendMessage(message);
                }
            }
        });
        // Returns true for every message, and the actual handling runs later on the main thread.
        return true;
    }

    private void saveGroupMessage(Message message) {
        GroupMsgBean msg = new GroupMsgBean();
        msg.setUid(message.getSenderUserId());
        msg.setMessageId(message.getMessageId());
        msg.setGroupid(message.getTargetId());
        msg.setSentTime(message.getSentTime());
        // Stays null for red packets, so a red packet never sets the mention mark.
        String atUid = null;
        if (message.getContent() instanceof TextMessage) {
            TextMessage text = (TextMessage) message.getContent();
            msg.setMsg(text.getContent());
            if (text.getUserInfo() != null) {
                msg.setSenduid(text.getUserInfo().getUserId());
                msg.setSendname(text.getUserInfo().getName());
                msg.setSendavatar(text.getUserInfo().getExtra());
            }
            // The text message's extra carries the uid of the user who was mentioned. It is
            // compared with the current user further down.
            atUid = text.getExtra();
        } else if (message.getContent() instanceof RedMessage) {
            RedMessage red = (RedMessage) message.getContent();
            msg.setType(1);
            msg.setMsg(red.getText());
            msg.setRed_envelope_id(red.getRed_envelope_id());
            msg.setSenduid(red.getUid());
            msg.setSendname(red.getNickname());
            msg.setSendavatar(red.getAvatar());
        } else {
            // Content that is neither text nor a red packet is dropped without being stored or
            // counted.
            return;
        }
        Box<GroupInfoBean> groupBox = MainApplication.getBoxStore().boxFor(GroupInfoBean.class);
        GroupInfoBean group = groupBox.query().equal(GroupInfoBean_.group_id, message.getTargetId()).build().findFirst();
        // A group that has no local row gets a new unsaved one with only its id. It defaults to
        // not shielded and is saved by the put below.
        if (group == null) {
            group = new GroupInfoBean();
            group.setGroup_id(message.getTargetId());
        }
        // In a shielded group the message itself is not stored and nothing else happens.
        if (group.getShielding() == 1) {
            return;
        }
        // Storing the message gives it its ObjectBox id. Updating the conversation's last message
        // comes after, so the list only shows content that has already been saved.
        MainApplication.getBoxStore().boxFor(GroupMsgBean.class).put(msg);
        group.setLastcontent(msg.getMsg());
        group.setSentTime(msg.getSentTime());
        group.setUid(msg.getUid());
        group.setSendname(msg.getSendname());
        GroupChatActivity chat = GroupChatActivity.instance;
        // The message belongs to the open chat only when that page exists, has a group loaded, and
        // the group id matches the target. Otherwise it counts as unread.
        boolean open = chat != null && chat.groupInfo != null && message.getTargetId().equals(chat.groupInfo.getGroup_id());
        if (open) {
            chat.messages.add(msg);
            if (chat.adapter != null) {
                chat.adapter.notifyDataSetChanged();
            }
        } else {
            // For example, a group with 2 unread messages goes to 3, and that value is later used
            // as the notification number.
            group.setUnreadcount(group.getUnreadcount() + 1);
            // Calling equals on the current uid means a null atUid simply gives false. The mark is
            // set only for messages counted as unread.
            if (MainApplication.getUid().equals(atUid)) {
                group.setAt(1);
            }
        }
        // The group row is saved with its last content, time, sender, unread count and mention
        // mark all together.
        groupBox.put(group);
        // A notification needs the group chat page to be paused, according to the application
        // flag, and the group not to be set to do-not-disturb (disturb=1). It does not depend on
        // whether the conversation is open.
        onStored(open, MainApplication.groupChatPaused && group.getDisturb() != 1, group.getGroup_name(), msg.getMsg(),
                message.getTargetId(), group.getUnreadcount());
    }

    private void saveFriendMessage(Message message) {
        // Only private text messages are kept. Any other content, including red packets in a
        // private chat, is dropped.
        if (!(message.getContent() instanceof TextMessage)) {
            return;
        }
        TextMessage text = (TextMessage) message.getContent();
        Box<FriendInfoBean> friendBox = MainApplication.getBoxStore().boxFor(FriendInfoBean.class);
        FriendInfoBean friend = friendBox.query().equal(FriendInfoBean_.target_id, message.getTargetId()).build().findFirst();
        if (friend == null) {
            friend = new FriendInfoBean();
            friend.setTarget_id(message.getTargetId());
        }
        // The shield check comes before the message is built, so a shielded friend's message is
        // never stored.
        if (friend.getShielding() == 1) {
            return;
        }
        FriendMsgBean msg = new FriendMsgBean();
        msg.setUid(message.getSenderUserId());
        msg.setReceiveuid(MainApplication.getUid());
        msg.setMsg(text.getContent());
        msg.setSentTime(message.getSentTime());
        msg.setMessageId(message.getMessageId());
        // Stored before the conversation row is updated, the same order as for groups.
        MainApplication.getBoxStore().boxFor(FriendMsgBean.class).put(msg);
        friend.setLastcontent(msg.getMsg());
        friend.setSentTime(msg.getSentTime());
        PersonChatActivity chat = PersonChatActivity.instance;
        boolean open = chat != null && chat.friendInfo != null && message.getTargetId().equals(chat.friendInfo.getTarget_id());
        if (open) {
            chat.messages.add(msg);
            if (chat.adapter != null) {
                chat.adapter.notifyDataSetChanged();
            }
        } else {
            // Only the unread count changes. Private chats have no mention mark.
            friend.setUnreadcount(friend.getUnreadcount() + 1);
        }
        friendBox.put(friend);
        // The notification title is the friend's stored nickname. It may be empty for a new
        // conversation row, in which case dealNullOrEmpty handles it.
        onStored(open, MainApplication.personChatPaused && friend.getDisturb() != 1, friend.getTarget_nickname(), msg.getMsg(),
                message.getTargetId(), friend.getUnreadcount());
    }

    /**
     * 有未读时标记聊天 tab，刷新会话列表；聊天页面在后台时按会话发通知
     */
    private void onStored(boolean open, boolean notify, String title, String content, String targetId, long unread) {
        // A message in the open conversation does not mark the tab.
        if (!open) {
            // A persistent flag, so the chat tab mark survives even if the main page is not alive
            // at this point.
            SPUtils.getInstance().put("liaounread", true);
            if (MainActivity.instance != null) {
                MainActivity.instance.refreshTab();
            }
        }
        // The conversation list is refreshed for every stored message, including ones in the open
        // chat, so its last content and time stay current.
        if (ChatNewFragment.instance != null) {
            ChatNewFragment.instance.refresh();
        }
        if (notify) {
            // The notification id is the hash of the conversation's target id, so each
            // conversation replaces its own notification instead of adding more. For example, a
            // conversation with 3 unread messages updates its one notification with number 3.
            NotificationUtils.showMsgNotification(StringToolKit.dealNullOrEmpty(title), StringToolKit.dealNullOrEmpty(content),
                    targetId.hashCode(), "msg", (int) unread);
        }
    }
}
