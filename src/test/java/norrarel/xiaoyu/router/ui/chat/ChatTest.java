/*
 * Runs the chat feature end to end with Robolectric: `chatTab` builds the launcher, follows the
 * `MainActivity` it starts, and clicks the fifth tab to reach `ChatNewFragment`. Every screen the
 * app starts is taken from `AppFlow.nextStarted` by `next`, built with the same intent, and pushed
 * onto `screens`. `back` pops and destroys the front one, and `leave` drains them all after each
 * test. Incoming traffic is injected with `RongIMClient.sendAs`. Outcomes are read from ObjectBox
 * boxes, the IM client's stored messages, toasts, dialogs and notifications.
 */
package norrarel.xiaoyu.router.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.dialog.GroupTipDiaglog;
import norrarel.xiaoyu.router.ui.chat.activity.GroupChatActivity;
import norrarel.xiaoyu.router.ui.chat.activity.HelloActivity;
import norrarel.xiaoyu.router.ui.chat.activity.MoreSettingActivity;
import norrarel.xiaoyu.router.ui.chat.activity.PersonChatActivity;
import norrarel.xiaoyu.router.ui.chat.bean.FriendInfoBean;
import norrarel.xiaoyu.router.ui.chat.bean.GroupInfoBean;
import norrarel.xiaoyu.router.ui.chat.bean.GroupInfoBean_;
import norrarel.xiaoyu.router.ui.chat.bean.GroupMsgBean;
import norrarel.xiaoyu.router.ui.chat.bean.HelloListBean;
import norrarel.xiaoyu.router.ui.chat.bean.RedMessage;
import norrarel.xiaoyu.router.ui.chat.fragment.ChatNewFragment;
import norrarel.xiaoyu.router.ui.common.LaunchNewActivity;
import norrarel.xiaoyu.router.ui.common.MainActivity;

import server.ChatApi;
import server.Users;

/**
 * Chat from the start: launcher, main screen, chat tab, the chat screens, and messages arriving
 * through the IM stand-in from another user.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Messages are sent to this id and stored under it. The tests open the row "幸福里邻里群" and expect
     * those messages there, so the two refer to the same group.
     */
    private static final String GROUP = "g1001";
    private Users.User me;
    private Users.User wang;
    private Activity main;
    /**
     * Controllers in start order; the last entry is the screen in front, and `back` removes it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // The tests read and write ObjectBox boxes throughout.
        AppFlow.assumeObjectBox();
        AppFlow.fresh();
        me = AppFlow.signIn("chat-me", "我");
        // A non-empty mobile is needed for group sends; `groupChatSendsNothingWithoutMobileOrText`
        // clears it to get the refusal.
        me.mobile = "13800000000";
        wang = Users.create("chat-wang", "小王");
    }

    /** The start (launcher, main screen; the stored config connects the IM) and the chat tab. */
    private ChatNewFragment chatTab() {
        // The launcher starts `MainActivity` itself; `next` picks up that intent and builds the
        // screen.
        screens.add(Robolectric.buildActivity(LaunchNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LaunchNewActivity.class)).setup());
        main = next();
        assertTrue(main instanceof MainActivity);
        // Index 4 is the fifth tab row. `rows` lays the tab bar out first so that the row views
        // exist.
        rows(main.findViewById(R.id.recw_tab)).get(4).performClick();
        // Checking `getActivity() == main` makes the wait end only on the fragment attached to
        // this main screen, not on an older static instance.
        AppFlow.await("the chat tab", () -> ChatNewFragment.instance != null && ChatNewFragment.instance.getActivity() == main);
        return ChatNewFragment.instance;
    }

    /** Starts the screen the app asked for, kept so that it can be left again. */
    private Activity next() {
        // A one-element array lets the lambda hand back the intent it polled.
        Intent[] intent = new Intent[1];
        AppFlow.await("a screen to be started", () -> (intent[0] = AppFlow.nextStarted()) != null);
        try {
            // Builds the class the intent names, using that same intent so its extras reach the
            // screen. A class that cannot be found fails the test as an `AssertionError`.
            screens.add(Robolectric.buildActivity(Class.forName(intent[0].getComponent().getClassName())
                    .asSubclass(Activity.class), intent[0]).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return (Activity) screens.get(screens.size() - 1).get();
    }

    /** Leaves the screen in front (back). */
    private void back() {
        // Leaving runs pause, stop and destroy in the lifecycle's order.
        screens.remove(screens.size() - 1).pause().stop().destroy();
    }

    @After
    public void leave() {
        // Pops from the front, so screens are torn down in reverse start order.
        while (!screens.isEmpty()) {
            back();
        }
    }

    /** A row of the chat tab, clicked by its title; the screen it opens. */
    private Activity open(ChatNewFragment chat, String title) {
        // Only rows laid out within the 1920-pixel height are searched; a title below that is
        // reported as missing.
        for (View row : rows(chat.getView().findViewById(R.id.review))) {
            if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                row.performClick();
                return next();
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The group, once the tab has stored the server's groups and a pull shows them. */
    private Activity openGroup(ChatNewFragment chat) {
        // Two groups in the box means the tab has finished storing the server's list. `refresh`
        // then pulls it into the adapter, which holds at least 3 rows once the groups show.
        AppFlow.await("the groups stored", () -> MainApplication.getBoxStore().boxFor(GroupInfoBean.class).count() == 2);
        chat.refresh();
        AppFlow.await("the pulled list", () -> count(chat.getView().findViewById(R.id.review)) >= 3);
        return open(chat, "幸福里邻里群");
    }

    /** Lays the list out and returns its rows. */
    private static List<View> rows(RecyclerView list) {
        // An exact 1080×1920 size makes the RecyclerView create child views. Only rows that fit
        // are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static int count(RecyclerView list) {
        // A missing adapter counts as 0, so waits can poll before the screen has set one.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_input)).setText(text);
        chat.findViewById(R.id.send).performClick();
    }

    /** Wang says something in the group, through the IM server. */
    private void wangSays(String text) {
        TextMessage message = TextMessage.obtain(text);
        // The sender's user info carries the nickname the mention later shows as "@小王 ".
        message.setUserInfo(new UserInfo(wang.uid, wang.nickname, null));
        RongIMClient.sendAs(wang.uid, Message.obtain(GROUP, Conversation.ConversationType.GROUP, message));
    }

    /** The text of a toast's own view (the app's toasts draw their text in a view of their own). */
    private static String toast(View view) {
        // Searches depth-first and returns the first non-empty text. It returns null when no
        // `TextView` with text exists.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // The `instanceof` check sits in the loop condition, so a view that is not a group ends
        // the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = toast(((ViewGroup) view).getChildAt(i));
            if (text != null && !text.isEmpty()) {
                return text;
            }
        }
        return null;
    }

    private List<GroupMsgBean> stored() {
        return MainApplication.getBoxStore().boxFor(GroupMsgBean.class).getAll();
    }

    private GroupInfoBean storedGroup() {
        return MainApplication.getBoxStore().boxFor(GroupInfoBean.class).query()
                .equal(GroupInfoBean_.group_id, GROUP).build().findFirst();
    }

    /** The tab stores the server's groups, friends and greetings; a pull shows them. */
    @Test
    public void chatTabListsGroupsFriendsAndTheGreetingsEntry() {
        // Greetings in both directions yield one stored friend and one greetings entry. Together
        // with two groups that makes the 4 rows awaited below.
        ChatApi.greet(wang, me, "你好");
        ChatApi.greet(me, wang, "你好呀");
        ChatNewFragment chat = chatTab();
        RecyclerView list = chat.getView().findViewById(R.id.review);
        AppFlow.await("the server's lists stored", () -> MainApplication.getBoxStore().boxFor(GroupInfoBean.class).count() == 2
                && MainApplication.getBoxStore().boxFor(HelloListBean.class).count() == 1
                && MainApplication.getBoxStore().boxFor(FriendInfoBean.class).count() == 1);

        chat.refresh();
        AppFlow.await("the pulled list", () -> count(list) == 4);
        List<String> texts = AppFlow.texts(main);
        assertTrue(texts.toString(), texts.contains("幸福里邻里群") && texts.contains("阳光花园邻里群")
                && texts.contains("小王") && texts.contains("有人跟你打招呼啦~"));
    }

    /** The server's groups show once stored, without another pull, each once. */
    @Test
    public void theServersGroupsShowOnceStored() {
        ChatNewFragment chat = chatTab();
        RecyclerView list = chat.getView().findViewById(R.id.review);
        AppFlow.await("the groups shown", () -> count(list) == 3);
        // After the first sight of 3 rows, waits another 500 ms and checks the count again. A
        // group added a second time would raise it above 3.
        long settled = System.currentTimeMillis() + 500;
        AppFlow.await("the list settled", () -> System.currentTimeMillis() > settled);
        assertEquals(3, count(list));
        List<String> texts = AppFlow.texts(main);
        assertTrue(texts.toString(), texts.contains("幸福里邻里群") && texts.contains("阳光花园邻里群"));
    }

    /**
     * Messages from others are stored while the chat is paused (unread, the tab's
     * dot, a notification); the group shows them, mentions by long press, sends, and the daily chat
     * fills the energy bar, which links to its page.
     */
    @Test
    public void groupChatShowsStoredMessagesMentionsAndSends() {
        ChatNewFragment chat = chatTab();
        AppFlow.await("the groups stored", () -> MainApplication.getBoxStore().boxFor(GroupInfoBean.class).count() == 2);
        // 101 messages, one more than the group screen loads.
        for (int i = 1; i <= 101; i++) {
            wangSays("消息" + i);
        }
        AppFlow.await("the messages stored", () -> stored().size() == 101);
        assertEquals(101, storedGroup().getUnreadcount());
        assertTrue(SPUtils.getInstance().getBoolean("liaounread"));
        assertEquals(View.VISIBLE, rows(main.findViewById(R.id.recw_tab)).get(4).findViewById(R.id.unread).getVisibility());
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // A single notification even though 101 messages arrived.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        Activity group = openGroup(chat);
        assertTrue(group instanceof GroupChatActivity);
        // Opening the group shows the `GroupTipDiaglog`.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GroupTipDiaglog);
        RecyclerView messages = group.findViewById(R.id.review);
        // Only the last 100 of the 101 messages are loaded. The label below still counts all 101
        // as new.
        AppFlow.await("the last 100 messages", () -> count(messages) == 100);
        assertEquals("101条新消息", ((TextView) group.findViewById(R.id.unreadcount)).getText().toString());
        TextView energy = group.findViewById(R.id.nl);
        AppFlow.await("the energy bar", () -> "0/10".equals(energy.getText().toString()));

        List<View> rows = rows(messages);
        // Long-pressing the last row's avatar, a message from Wang, puts the mention into the
        // input.
        rows.get(rows.size() - 1).findViewById(R.id.icon).performLongClick();
        EditText input = group.findViewById(R.id.et_input);
        assertEquals("@小王 ", input.getText().toString());
        input.append("你好");
        group.findViewById(R.id.send).performClick();

        List<Message> sent = RongIMClient.getStoredMessages(Conversation.ConversationType.GROUP, GROUP);
        Message last = sent.get(sent.size() - 1);
        assertEquals(me.uid, last.getSenderUserId());
        assertEquals("@小王 你好", ((TextMessage) last.getContent()).getContent());
        // The mentioned user's uid travels in the message's extra.
        assertEquals(wang.uid, ((TextMessage) last.getContent()).getExtra());
        assertEquals("", input.getText().toString());
        // The sent message is stored locally too: 101 received plus 1 sent.
        assertEquals(102, stored().size());
        // The server's count for the day goes to 1 first; tapping `fresh` makes the bar re-read it
        // and show 1/10.
        AppFlow.await("the day's chat reported", () -> ChatApi.energy(me.uid, GROUP) == 1);
        group.findViewById(R.id.fresh).performClick();
        AppFlow.await("a day's chat adds energy", () -> "1/10".equals(energy.getText().toString()));
        group.findViewById(R.id.cslayout).performClick();
        // The bar's layout opens a web page whose url names the energy page.
        assertTrue(AppFlow.nextStarted().getStringExtra("url").contains("chat_energy.html"));
    }

    /** A red packet from the IM is claimed once; later taps open its page again. */
    @Test
    public void redPacketIsClaimedOnce() {
        Activity group = openGroup(chatTab());
        RecyclerView messages = group.findViewById(R.id.review);
        AppFlow.await("the energy bar", () -> "0/10".equals(((TextView) group.findViewById(R.id.nl)).getText().toString()));

        // The packet id comes from `ChatApi.redPacket`, and the message is delivered as if from
        // Wang.
        RongIMClient.sendAs(wang.uid, Message.obtain(GROUP, Conversation.ConversationType.GROUP, redPacket(ChatApi.redPacket(GROUP))));
        AppFlow.await("the red packet", () -> count(messages) == 1);
        View havered = group.findViewById(R.id.havered);
        // `fresh` re-reads the group so that the waiting-packet indicator `havered` appears.
        group.findViewById(R.id.fresh).performClick();
        AppFlow.await("the waiting red packet", () -> havered.getVisibility() == View.VISIBLE);
        // The first tap claims the packet. It opens the page, relabels the row as claimed and sets
        // the stored `redstatus`.
        rows(messages).get(0).performClick();
        Intent[] page = new Intent[1];
        AppFlow.await("the red packet's page", () -> (page[0] = AppFlow.nextStarted()) != null);
        assertTrue(page[0].getStringExtra("url"), page[0].getStringExtra("url").contains("chat_red.html"));
        assertEquals("该红包已领取", ((TextView) rows(messages).get(0).findViewById(R.id.redname)).getText().toString());
        assertTrue(stored().get(0).isRedstatus());

        // A second tap on a claimed packet goes straight to the page again.
        rows(messages).get(0).performClick();
        assertTrue(AppFlow.nextStarted().getStringExtra("url").contains("chat_red.html"));
    }

    /**
     * Builds a packet message as sent by Wang in `GROUP`, carrying the server's packet id.
     */
    private RedMessage redPacket(String id) {
        RedMessage red = new RedMessage();
        red.setUid(wang.uid);
        red.setNickname(wang.nickname);
        red.setGroup_id(GROUP);
        red.setRed_envelope_id(id);
        red.setText("恭喜发财");
        return red;
    }

    /** Error path: a red packet already claimed elsewhere (the energy page) is refused. */
    @Test
    public void redPacketAlreadyClaimedIsRefused() {
        Activity group = openGroup(chatTab());
        RecyclerView messages = group.findViewById(R.id.review);
        // Waiting for the adapter means the packet's arrival is counted from an empty list.
        AppFlow.await("the empty list", () -> messages.getAdapter() != null);
        String id = ChatApi.redPacket(GROUP);
        RongIMClient.sendAs(wang.uid, Message.obtain(GROUP, Conversation.ConversationType.GROUP, redPacket(id)));
        AppFlow.await("the red packet", () -> count(messages) == 1);
        Map<String, Object> claim = new HashMap<>();
        claim.put("red_id", id);
        claim.put("group_id", GROUP);
        // Claims the packet through the app's own API client, in its own request format, and
        // blocks until the server answers. The later tap therefore meets an already-claimed
        // packet.
        HttpManager.getApiStoresSingleton().userReceiveRed(StringToolKit.map2RequestBody(StringToolKit.MapSercet(claim))).blockingFirst();

        rows(messages).get(0).performClick();
        // A refused claim shows a toast, starts no page and leaves the stored `redstatus` false.
        AppFlow.await("the refusal", () -> "红包已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppFlow.nextStarted());
        assertFalse(stored().get(0).isRedstatus());
    }

    /** Error paths: no bound mobile number, and an empty message: nothing is sent. */
    @Test
    public void groupChatSendsNothingWithoutMobileOrText() {
        // Cleared before the launch, so the signed-in user has no bound mobile.
        me.mobile = "";
        Activity group = openGroup(chatTab());
        int sent = RongIMClient.getStoredMessages(Conversation.ConversationType.GROUP, GROUP).size();

        int toasts = ShadowToast.shownToastCount();
        // Empty text shows no toast at all. If a toast does show, the assertion's message reports
        // its text.
        send(group, "");
        assertEquals(ShadowToast.getTextOfLatestToast(), toasts, ShadowToast.shownToastCount());
        send(group, "你好");
        // This toast draws its text in its own view, so its text is read from that view with
        // `toast`.
        assertEquals("未绑定手机号", toast(ShadowToast.getLatestToast().getView()));
        // A refused send keeps the typed text and adds nothing to the IM's stored messages.
        assertEquals("你好", ((EditText) group.findViewById(R.id.et_input)).getText().toString());
        assertEquals(sent, RongIMClient.getStoredMessages(Conversation.ConversationType.GROUP, GROUP).size());
    }

    /** A friend's private message is stored and shown; a reply goes through the IM. */
    @Test
    public void personChatShowsHistoryAndSends() {
        ChatApi.greet(wang, me, "你好");
        ChatApi.greet(me, wang, "你好呀");
        ChatNewFragment chat = chatTab();
        AppFlow.await("the friend and groups stored", () -> MainApplication.getBoxStore().boxFor(FriendInfoBean.class).count() == 1
                && MainApplication.getBoxStore().boxFor(GroupInfoBean.class).count() == 2);
        // A private message to me, so the stored friend's unread count rises to 1.
        RongIMClient.sendAs(wang.uid, Message.obtain(me.uid, Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗")));
        AppFlow.await("the message stored", () -> MainApplication.getBoxStore().boxFor(FriendInfoBean.class).getAll().get(0).getUnreadcount() == 1);
        chat.refresh();
        AppFlow.await("the pulled list", () -> count(chat.getView().findViewById(R.id.review)) == 4);
        Activity person = open(chat, "小王");
        assertTrue(person instanceof PersonChatActivity);
        RecyclerView messages = person.findViewById(R.id.review);
        AppFlow.await("the history", () -> count(messages) == 1);

        send(person, "在的");
        // The reply shows in the list as soon as it is sent. It is stored under Wang's uid as the
        // conversation target.
        assertEquals(2, count(messages));
        List<Message> sent = RongIMClient.getStoredMessages(Conversation.ConversationType.PRIVATE, wang.uid);
        assertEquals("在的", ((TextMessage) sent.get(0).getContent()).getContent());
        assertEquals(me.uid, sent.get(0).getSenderUserId());
    }

    /** The greetings screen lists who greeted; a tap follows the greeter back, who becomes a friend to chat with. */
    @Test
    public void greetingsListFollowsAGreeter() {
        ChatApi.greet(wang, me, "你好");
        ChatNewFragment chat = chatTab();
        AppFlow.await("the greeting stored", () -> MainApplication.getBoxStore().boxFor(HelloListBean.class).count() == 1);
        chat.refresh();
        AppFlow.await("the pulled list", () -> AppFlow.texts(main).contains("有人跟你打招呼啦~"));
        Activity hello = open(chat, "有人跟你打招呼啦~");
        assertTrue(hello instanceof HelloActivity);
        RecyclerView list = hello.findViewById(R.id.review);
        AppFlow.await("the greetings", () -> count(list) == 1);
        // "+关注" shows the greeter is not followed yet; tapping the row changes it to "已关注" and
        // stores `is_follow` as 1.
        TextView follow = rows(list).get(0).findViewById(R.id.hello);
        assertEquals("+关注", follow.getText().toString());

        rows(list).get(0).performClick();
        AppFlow.await("the row followed", () -> "已关注".equals(((TextView) rows(list).get(0).findViewById(R.id.hello)).getText().toString()));
        assertEquals(1, MainApplication.getBoxStore().boxFor(HelloListBean.class).getAll().get(0).getIs_follow());

        // After leaving the greetings screen, the first refresh stores the new friend and the
        // second shows it in the list.
        back();
        chat.refresh();
        AppFlow.await("the friend stored", () -> MainApplication.getBoxStore().boxFor(FriendInfoBean.class).count() == 1);
        chat.refresh();
        AppFlow.await("the friend listed", () -> AppFlow.texts(main).contains("小王"));
        assertTrue(open(chat, "小王") instanceof PersonChatActivity);
    }

    /** The switches are kept; do-not-disturb stores without notifying; shielding stops storing. */
    @Test
    public void chatSettingsKeepDisturbAndShielding() {
        ChatNewFragment chat = chatTab();
        openGroup(chat).findViewById(R.id.iv_right).performClick();
        Activity settings = next();
        assertTrue(settings instanceof MoreSettingActivity);
        ((Switch) settings.findViewById(R.id.sw_disturb)).setChecked(true);
        back();
        back();
        wangSays("打扰一下");
        AppFlow.await("the message stored", () -> stored().size() == 1);
        // With do-not-disturb on, the message is stored and counted unread, but no notification is
        // posted.
        assertEquals(1, storedGroup().getUnreadcount());
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        open(chat, "幸福里邻里群").findViewById(R.id.iv_right).performClick();
        settings = next();
        // The switch is still on after the screens were left and opened again.
        assertTrue(((Switch) settings.findViewById(R.id.sw_disturb)).isChecked());
        ((Switch) settings.findViewById(R.id.sw_shielding)).setChecked(true);
        back();
        back();
        wangSays("屏蔽了吗");
        // The condition is already true; the assertion below checks that the shielded message
        // added nothing, so the count stays 1.
        AppFlow.await("the message handled", () -> true);
        assertEquals(1, stored().size());
    }

    /** The settings of a chat with no stored friend (one opened from a profile): the switches turn without a crash. */
    @Test
    public void settingsOfAChatWithNoStoredFriendTurn() {
        chatTab();
        // Opens the settings for Wang's uid directly, with type 0, while no friend record for him
        // is stored.
        UIHelper.toMoreSettingActivity(main, wang.uid, 0);
        Activity settings = next();
        ((Switch) settings.findViewById(R.id.sw_shielding)).setChecked(true);
        ((Switch) settings.findViewById(R.id.sw_disturb)).setChecked(true);
        // Turning the switches creates no friend record.
        assertEquals(0, MainApplication.getBoxStore().boxFor(FriendInfoBean.class).count());
    }
}
