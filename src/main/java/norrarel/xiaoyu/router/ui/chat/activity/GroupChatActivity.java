/*
 * Shows one group conversation, passed in as the "bean" extra, and lets the user read it, send
 * text and images, and reach the group's red-packet and energy pages. On every resume the group's
 * stored messages are read once from the ObjectBox box, cut to the newest 100 and handed to
 * GroupChatItemAdapter through the shared messages list. Text goes out through RongIMClient; when
 * the send succeeds, the message is written back to the box and appended to the same list. Two
 * signed network calls fill the energy panel and claim red packets, each tied to this screen's
 * lifecycle by AutoDispose. groupInfo, set in initData, keys the store query, every request and
 * every outgoing message, so the screen finishes at once when it is missing.
 */
package norrarel.xiaoyu.router.ui.chat.activity;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.objectbox.Box;
import io.objectbox.android.AndroidScheduler;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataSubscriptionList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.MobClickEvent.MobclickAgentUtils;
import norrarel.xiaoyu.router.common.utils.MySPUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.dialog.GroupTipDiaglog;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.chat.adapter.GroupChatItemAdapter;
import norrarel.xiaoyu.router.ui.chat.bean.GroupInfoBean;
import norrarel.xiaoyu.router.ui.chat.bean.GroupInfoBean_;
import norrarel.xiaoyu.router.ui.chat.bean.GroupMsgBean;
import norrarel.xiaoyu.router.ui.chat.bean.GroupMsgBean_;
import norrarel.xiaoyu.router.ui.chat.bean.RedAndEnergyData;
import norrarel.xiaoyu.router.ui.chat.bean.RedUrlData;
import norrarel.xiaoyu.router.ui.common.bean.UserConfigBean;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

/**
 * 模块： 通用群聊页面
 */
public class GroupChatActivity extends BaseActivity implements TakePhotoActivity.TakeResultListener {
    /**
     * Box holding every stored group message. It is queried per group in subscribeMessages and
     * written when a packet is claimed or a sent message is saved.
     */
    Box<GroupMsgBean> msgBox = MainApplication.getBoxStore().boxFor(GroupMsgBean.class);
    /**
     * List shared with the adapter. Each store load replaces it and each successful send appends
     * to it, so positions from the click callbacks index into it.
     */
    public List<GroupMsgBean> messages = new ArrayList<>();
    @BindView(R.id.redpack)
    ImageView redpack;
    @BindView(R.id.cslayout)
    ConstraintLayout cslayout;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.nl)
    TextView nl;
    @BindView(R.id.havered)
    ImageView havered;
    @BindView(R.id.fresh)
    TextView fresh;
    @BindView(R.id.swiprefresh)
    SmartRefreshLayout swiprefresh;
    @BindView(R.id.review)
    RecyclerView review;
    @BindView(R.id.keywordsview)
    View keywordsview;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.ll_unread)
    LinearLayout ll_unread;
    @BindView(R.id.unreadcount)
    TextView unreadcount;
    @BindView(R.id.why)
    ImageView why;
    @BindView(R.id.voice)
    ImageView voice;
    @BindView(R.id.pic)
    ImageView pic;
    /**
     * Unread count passed in by the opener as "ucount". It decides whether the jump banner appears
     * and how far back the banner scrolls.
     */
    private long unreadCount;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        savedState = outState;
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }
        int leavePosition = layoutManager.findFirstVisibleItemPosition();
        outState.putInt("leavePosition", leavePosition);
        View resView = layoutManager.findViewByPosition(leavePosition);
        outState.putInt("offset", resView != null ? resView.getTop() : 0);
    }

    @Override
    public void initData(Bundle bundle) {
        // A count above 8 shows the banner with its number, so 12 gives "12条新消息". A count of 8 or
        // fewer, including the default 0 when the extra is absent, hides the banner.
        unreadCount = getIntent().getLongExtra("ucount", 0);
        if (unreadCount > 8) {
            ll_unread.setVisibility(View.VISIBLE);
            unreadcount.setText(unreadCount + "条新消息");
        } else {
            ll_unread.setVisibility(View.GONE);
        }
        // Static hook so the photo picker can deliver its result to takeSuccess; onDestroy clears it
        // again.
        TakePhotoActivity.takeResultListener = this;
        // Everything after this point reads groupInfo: the title, the energy request and the later
        // message query. A missing bean therefore ends the screen before any of that runs.
        groupInfo = getIntent().getParcelableExtra("bean");
        if (groupInfo == null) {
            ToastUtils.showLong("群组数据异常，请重试");
            finish();
            return;
        }
        titlePanel.setBackground(R.color.white);
        titlePanel.setTitleColor(getResources().getColor(R.color.black_27313e));
        titlePanel.setTitleVisible(true);
        if (groupInfo != null) {
            titlePanel.setTitleText(StringToolKit.dealNullOrEmpty(groupInfo.getGroup_name()));
        }
        titlePanel.setLeftSrc(R.drawable.ic_back);
        titlePanel.setLeftVisible(true);
        titlePanel.setRightSrc(R.drawable.ic_chat_more);
        titlePanel.setRightVisible(true);
        // Replaces any manager made in onSaveInstanceState, so scroll restoring in
        // subscribeMessages works on the one actually attached to the list.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        review.setLayoutManager(layoutManager);
        review.setHasFixedSize(false);
        //根据网络获取红包生命和红包信息
        loadEnergy();

        // "fristgroup" defaults to true and is stored as false before the dialog is built, so the
        // tip dialog shows only until that flag has been saved.
        boolean isFrist = SPUtils.getInstance().getBoolean("fristgroup", true);
        if (isFrist) {
            SPUtils.getInstance().put("fristgroup", false);
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.hideDialog();
            }
            tipDialog = new GroupTipDiaglog(this);
            tipDialog.show();
        }
    }

    /**
     * Group whose chat is shown. Its group id filters the message query, is sent with each signed
     * request, and is the target of each outgoing message.
     */
    public GroupInfoBean groupInfo;

    /**
     * Bundle last passed to onSaveInstanceState. While it is non-null, each message load restores
     * the saved row and offset instead of jumping to the newest message.
     */
    private Bundle savedState;

    /**
     * 能量值和红包链接信息
     */
    private void loadEnergy() {
        // Builds a one-entry parameter map and passes it through StringToolKit.MapSercet, then
        // sends the result as the request body. The call runs on the io scheduler, the callback
        // runs on the main thread, and AutoDispose drops the callback when the screen's lifecycle
        // ends.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("group_id", groupInfo.getGroup_id());
        Map signMap = StringToolKit.MapSercet(paramsMap);
        HttpManager.getApiStoresSingleton().userTaskEnergy(StringToolKit.map2RequestBody(signMap))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(new RxCallBack<MyResult<RedAndEnergyData>>(this) {
                @Override
                public void onSuccess(final MyResult<RedAndEnergyData> t) {
                    // A reply whose data has a URL shows the panel and feeds energy into both the
                    // bar and the label, so energy 7 sets progress 7 and "7/10". An is_exist of 1
                    // shows the packet icon and shakes it; any other value hides it and stops the
                    // shake. Data that is missing or has an empty URL hides the whole panel.
                    if (t != null) {
                        redEnergyData = t.getData();
                        if (redEnergyData != null && !TextUtils.isEmpty(redEnergyData.getUrl())) {
                            cslayout.setVisibility(View.VISIBLE);
                            progress.setProgress(redEnergyData.getEnergy());
                            nl.setText(redEnergyData.getEnergy() + "/10");
                            havered.setVisibility(redEnergyData.getIs_exist() == 1 ? View.VISIBLE : View.GONE);
                            if (redEnergyData.getIs_exist() == 1) {
                                startShake(havered);
                            } else {
                                stopShake();
                            }
                        } else {
                            cslayout.setVisibility(View.GONE);
                            stopShake();
                        }
                    } else {
                        stopShake();
                    }
                }

                // Errors and failures leave the panel as it was, including any shake already
                // running.
                @Override
                public void onError(MyResult<RedAndEnergyData> t) {

                }

                @Override
                public void onFail(Throwable e) {
                }

                @Override
                public void onFinish() {
                }
            });
    }

    /**
     * Last energy reply. The panel and icon click handlers open its URL and do nothing while it is
     * still null.
     */
    private RedAndEnergyData redEnergyData;
    /**
     * Reads this group's messages ordered by send time and renders them. The observer cancels its
     * own subscription on the first delivery, so this is a one-shot read repeated on every
     * onResume, not a live feed. Store writes made meanwhile appear only on the next resume, apart
     * from sends, which append directly.
     */
    private void subscribeMessages() {
        final DataSubscriptionList subscriptionList = new DataSubscriptionList();
        msgBox.query()
            .equal(GroupMsgBean_.groupid, groupInfo.getGroup_id())
            .order(GroupMsgBean_.sentTime)
                .build()
            .subscribe(subscriptionList)
            .on(AndroidScheduler.mainThread())
            .observer(new DataObserver() {
                @Override
                public void onData(@NonNull Object data) {
                    handleMessages((List<GroupMsgBean>) data);
                }

                public void handleMessages(@NonNull List<GroupMsgBean> data) {
                    subscriptionList.cancel();
                    List<GroupMsgBean> recent = data;
                    // Keeps only the newest 100 messages. With 250 rows, subList(150, 250) keeps
                    // indices 150 to 249, and adapter position 0 maps to the 151st row.
                    if (data.size() > 100) {
                        recent = data.subList(data.size() - 100, data.size());
                    }
                    GroupChatActivity.this.messages = recent;
                    // The first load creates the adapter and attaches its three listeners. Later
                    // loads only swap in the new list, so the listeners are attached once.
                    if (adapter != null) {
                        adapter.setMessages(GroupChatActivity.this.messages);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new GroupChatItemAdapter(GroupChatActivity.this, messages);
                        adapter.setRowClickListener(new GroupChatItemAdapter.OnRowClickListener() {
                            @Override
                            public void onRowClicked(int position) {
                                // Each listener ignores -1 and any position at or past the list's
                                // end, because the list can be replaced between layout and a tap.
                                if (position == -1) {
                                    return;
                                }
                                if (messages == null) {
                                    return;
                                }
                                if (messages.size() <= position) {
                                    return;
                                }
                                // Type 1 rows are red packets. An unclaimed packet is claimed
                                // through receiveRedPacket; a claimed one reopens the URL stored
                                // on it at claim time. Taps on other row types do nothing.
                                if (messages.get(position).getType() == 1) {
                                    //领取红包
                                    if (!messages.get(position).isRedstatus()) {
                                        MobclickAgentUtils.onEvent("chat_groupdetail_getpocket_5_1_0");
                                        receiveRedPacket(messages,position);
                                    } else
                                        UIHelper.toWebTestActivity(GroupChatActivity.this, messages.get(position).getRedurl(), 2);
                                }
                            }
                        });
                        adapter.setIconClickListener(new GroupChatItemAdapter.OnIconClickListener() {
                            @Override
                            public void onIconClicked(int position) {
                                if (position == -1) {
                                    return;
                                }
                                if (messages == null) {
                                    return;
                                }
                                if (messages.size() <= position) {
                                    return;
                                }
                                UIHelper.toUserInfoActivity(GroupChatActivity.this, messages.get(position).getUid());
                            }
                        });
                        adapter.setIconLongClickListener(new GroupChatItemAdapter.OnIconLongClickListener() {
                            @Override
                            public void onIconLongClicked(int position) {
                                if (position == -1) {
                                    return;
                                }
                                if (messages == null) {
                                    return;
                                }
                                if (messages.size() <= position) {
                                    return;
                                }
                                // Long-pressing an avatar keeps that sender's id for the next send
                                // and appends "@name " to the input, with the cursor at the end.
                                // Only the last long-pressed id is kept, even when several names
                                // are typed.
                                atUserId = messages.get(position).getSenduid();
                                et_input.setText(et_input.getText().toString()+"@" + messages.get(position).getSendname() + " ");
                                et_input.setSelection(et_input.getText().toString().length());
                            }
                        });
                        review.setAdapter(adapter);
                    }
                    // Restores the saved row and pixel offset when a bundle is held; otherwise
                    // shows the newest message at the bottom.
                    if (savedState != null) {
                        int leavePosition = savedState.getInt("leavePosition");
                        int offset = savedState.getInt("offset");
                        layoutManager.scrollToPositionWithOffset(leavePosition, offset);
                    } else {
                        review.scrollToPosition(messages.size() - 1);
                    }
                }
            });
    }

    @Override
    public void onBackPressedSupport() {
        // Clearing the bundle makes any later load scroll to the newest message rather than the
        // old position.
        savedState = null;
        super.onBackPressedSupport();
    }

    /**
     * Claims the packet at position in the given list. On a success reply the row is marked
     * claimed, saved and redrawn whether or not a URL came back; a URL that does arrive is stored
     * on the row and opened at once. Errors and failures leave the row unclaimed, so it can be
     * tapped again.
     */
    private void receiveRedPacket(final List<GroupMsgBean> messages, final int position) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("red_id", messages.get(position).getRed_envelope_id());
        paramsMap.put("group_id", groupInfo.getGroup_id());
        Map signMap = StringToolKit.MapSercet(paramsMap);
        HttpManager.getApiStoresSingleton().userReceiveRed(StringToolKit.map2RequestBody(signMap))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(new RxCallBack<MyResult<RedUrlData>>(this) {
                @Override
                public void onSuccess(final MyResult<RedUrlData> t) {
                    if (t != null) {
                        RedUrlData redUrlData = t.getData();
                        if (redUrlData != null) {
                            messages.get(position).setRedurl(redUrlData.getUrl());
                            UIHelper.toWebTestActivity(GroupChatActivity.this, redUrlData.getUrl(), 2);
                        }
                    }
                    messages.get(position).setRedstatus(true);
                    msgBox.put(messages.get(position));
                    adapter.notifyItemChanged(position);
                }

                @Override
                public void onError(MyResult<RedUrlData> t) {
                }

                @Override
                public void onFail(Throwable e) {
                }

                @Override
                public void onFinish() {
                }
            });
    }

    /**
     * Shared by initData, onSaveInstanceState and subscribeMessages; saved positions are read from
     * it and restored through it.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Created by the first message load, or by a successful send if that happens first.
     */
    public GroupChatItemAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_groupchat;
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        ll_unread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到指定的群聊位置
                MobclickAgentUtils.onEvent("chat_groupdetail_newmessage_5_1_0");
                // Scrolls to total minus unread, so 100 messages with 12 unread go to position 88.
                // When the unread count is at least the list size, for example 120, the jump goes
                // to 0. Nothing in this class shows the banner again after it is hidden here.
                ll_unread.setVisibility(View.GONE);
                if (review != null) {
                    review.smoothScrollToPosition(messages.size() - unreadCount > 0 ? (int) (messages.size() - unreadCount) : 0);
                }
            }
        });

        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // Lifts the input area by the keyboard height through its bottom margin. A height
                // above 100 counts as the keyboard being open and scrolls to the last message; a
                // close with height 0 only resets the margin.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) keywordsview.getLayoutParams();
                lp.bottomMargin = height;
                keywordsview.setLayoutParams(lp);
                if (height > 100) {
                    review.scrollToPosition(messages.size() - 1);
                }
            }
        });
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voice, picture and red-packet buttons only show this toast.
                ToastUtils.showLong("敬请期待");
            }
        });

        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showLong("敬请期待");
            }
        });
        cslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redEnergyData!=null){
                    MobclickAgentUtils.onEvent("chat_groupdetail_energybar_5_1_0");
                    UIHelper.toWebTestActivity(GroupChatActivity.this, StringToolKit.dealNullOrEmpty(redEnergyData.getUrl()), 2);
                }
            }
        });
        havered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redEnergyData!=null){
                    MobclickAgentUtils.onEvent("chat_groupdetail_pocketbutton_5_1_0");
                    UIHelper.toWebTestActivity(GroupChatActivity.this, StringToolKit.dealNullOrEmpty(redEnergyData.getUrl()), 2);
                }
            }
        });
        redpack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showLong("敬请期待");
            }
        });
        titlePanel.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings screen for this group's id.
                UIHelper.toMoreSettingActivity(GroupChatActivity.this, groupInfo.getGroup_id(), 1);
            }
        });


        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only fully empty input is ignored; text made of spaces still passes this check
                // and is sent.
                if (et_input.getText().toString().length() == 0) {
                    return;
                }
                MobclickAgentUtils.onEvent("chat_groupdetail_send_5_1_0");
                sendTextMessage();
            }
        });
        fresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgentUtils.onEvent("chat_groupdetail_energybarrefresh_5_1_0");
                // Reruns the same energy request, which redraws the panel and starts or stops the
                // shake.
                loadEnergy();
            }
        });

    }

    /**
     * 触摸点横向落在发送按钮范围内时不收起键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the horizontal position is compared. A touch whose x lies strictly between the
        // button's left and right edges in window coordinates clears touchHidesKeyboard, and any
        // other touch sets it. The event is then dispatched normally in both cases.
        if (send != null) {
            int[] leftTop = {0, 0};
            //获取发送按钮当前的location位置
            send.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + send.getHeight();
            int right = left + send.getWidth();
            if (ev.getX() > left && ev.getX() < right) {
                // 点击的是发送按钮区域，不收起键盘
                touchHidesKeyboard = false;
            } else {
                touchHidesKeyboard = true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        // The paused flag and the static instance are set here and reversed in onPause, so
        // instance points at this screen only between resume and pause. Reloading on every resume
        // brings in store changes made while another screen was in front.
        MainApplication.groupChatPaused = false;
        super.onResume();
        instance = this;
        if (groupInfo != null) {
            subscribeMessages();
        }
    }

    public static GroupChatActivity instance;

    @Override
    protected void onPause() {
        MainApplication.groupChatPaused = true;
        super.onPause();
        instance = null;
        // Only loadEnergy starts the shake, so after a pause it stays still until the energy panel
        // is loaded or refreshed again.
        stopShake();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TakePhotoActivity.takeResultListener = null;
    }


    /**
     * Sender id from the last avatar long-press. It is attached as the outgoing message's extra
     * when the text contains "@", and reset to empty otherwise.
     */
    private String atUserId;

    /**
     * 发送群聊文本消息
     */
    private void sendTextMessage() {
        // Clears the cached config before reading it, then refuses to send unless the config has a
        // non-empty mobile number.
        MySPUtils.clearUserConfigCache();
        UserConfigBean userConfigBean = MySPUtils.getUserConfigBean();
        if (userConfigBean == null || TextUtils.isEmpty(userConfigBean.getMobile())) {
            ToastUtils.showLong("未绑定手机号");
            return;
        }
        String msg = et_input.getText().toString();
        // A message equal to a key of sensitiveStrings is sent as "*". The lookup uses the whole
        // text, so text that only contains a key is sent as typed.
        if (MainApplication.sensitiveStrings != null) {
            if (MainApplication.sensitiveStrings.containsKey(msg)) {
                msg = "*";
            }
        }
        TextMessage message = TextMessage.obtain(msg);
        // The sender's id and name go in the message's user info and the avatar goes in its extra,
        // and onSuccess reads all three back into the local row.
        UserInfo userInfo = new UserInfo(MainApplication.getUid(), MainApplication.getNickname(), null);
        userInfo.setExtra(MainApplication.getAvatar());
        message.setUserInfo(userInfo);
        // Any "@" in the text attaches atUserId, even one typed by hand. In that case the id from
        // the last long-press goes along, or null if there was none. Text without "@" sends no
        // extra and forgets the stored id.
        if (msg.contains("@")) {
            message.setExtra(atUserId);
        } else
            atUserId = "";
        Message rcmessage = Message.obtain("" + groupInfo.getGroup_id(), Conversation.ConversationType.GROUP, message);
        RongIMClient.getInstance().sendMessage(rcmessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // "dayliao" holds the time of the last daily report; its default 0 is never today.
                // The time is stored before the request, so the first successful send each day
                // reports once and a failed report is not retried that day.
                if (!TimeUtils.isToday(SPUtils.getInstance().getLong("dayliao", 0))) {
                    SPUtils.getInstance().put("dayliao", System.currentTimeMillis());
                    reportDailyChat();
                }

                et_input.setText("");
                TextMessage mTxtMsg = (TextMessage) message.getContent();
                // The local row is stamped with the device clock, while the group summary below
                // uses the message's own sent time.
                GroupMsgBean msg = new GroupMsgBean();
                msg.setUid(MainApplication.getUid());
                msg.setMsg(mTxtMsg.getContent());
                msg.setSentTime(System.currentTimeMillis());
                msg.setMessageId(message.getMessageId());
                msg.setGroupid(message.getTargetId());
                msg.setSenduid(mTxtMsg.getUserInfo().getUserId());
                msg.setSendname(mTxtMsg.getUserInfo().getName());
                msg.setSendavatar(mTxtMsg.getUserInfo().getExtra());
                GroupInfoBean groupInfoBean = new GroupInfoBean();
                groupInfoBean.setGroup_id(message.getTargetId());
                groupInfoBean.setUid(message.getSenderUserId());
                groupInfoBean.setSentTime(message.getSentTime());
                groupInfoBean.setLastcontent(mTxtMsg.getContent());
                groupInfoBean.setSendname(mTxtMsg.getUserInfo().getName());
                // Saves first, then appends to the in-memory list, so the new row appears without
                // waiting for the next resume load.
                saveMessageAndGroup(msg, groupInfoBean);
                messages.add(msg);
                if (adapter != null) {
                    adapter.setMessages(messages);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new GroupChatItemAdapter(GroupChatActivity.this, messages);
                    review.setAdapter(adapter);
                }
                review.scrollToPosition(messages.size() - 1);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // Failures are only logged; the input keeps its text because only onSuccess clears
                // it.
                Log.i("ErrorCode:", message.toString());
            }
        });
    }


    /**
     * 上报每日发起群消息
     * 每天上报一次
     */
    private void reportDailyChat() {
        // Builds its signed request the same way as loadEnergy. The reply is ignored whether it
        // succeeds or fails.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("group_id", groupInfo.getGroup_id());
        Map signMap = StringToolKit.MapSercet(paramsMap);
        HttpManager.getApiStoresSingleton().userDayChat(StringToolKit.map2RequestBody(signMap))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(new RxCallBack<MyResult<Boolean>>(this) {
                @Override
                public void onSuccess(final MyResult<Boolean> t) {
                    // The report has no effect on this page.
                }

                @Override
                public void onError(MyResult<Boolean> t) {
                }

                @Override
                public void onFail(Throwable e) {
                }

                @Override
                public void onFinish() {
                }
            });
    }

    private void saveMessageAndGroup(GroupMsgBean message, GroupInfoBean groupInfo) {
        // Inserts the message only when no stored row has the same messageId, so saving one
        // message twice keeps one row.
        GroupMsgBean groupMsgBean = msgBox.query().equal(GroupMsgBean_.messageId, message.getMessageId()).build().findFirst();
        if (groupMsgBean == null) {
            msgBox.put(message);
        }
        Box<GroupInfoBean> groupInfoBox = MainApplication.getBoxStore().boxFor(GroupInfoBean.class);
        GroupInfoBean group = groupInfoBox.query().equal(GroupInfoBean_.group_id, groupInfo.getGroup_id()).build().findFirst();
        // Upserts the group summary. An unknown group is stored as given; for a known group only
        // the last content, time, sender id and sender name are updated, and its other fields are
        // kept.
        if (group == null) {
            groupInfoBox.put(groupInfo);
        } else {
            group.setLastcontent(groupInfo.getLastcontent());
            group.setSentTime(groupInfo.getSentTime());
            group.setUid(groupInfo.getUid());
            group.setSendname(groupInfo.getSendname());
            groupInfoBox.put(group);
        }
    }

    /**
     * 群聊会话界面发送图片
     */
    @Override
    public void takeSuccess(TResult imgFile) {
        //选择的是多个，遍历获取值1,值2获得压缩图
        List<TImage> images = imgFile.getImages();
        // Sends each picked image to this group as a separate message. A missing original or
        // compressed file leaves its Uri null when the message is built. The callbacks only log,
        // so nothing is added to messages or the store here.
        for (TImage images1 : images) {
            File fileSource = new File(images1.getOriginalPath());
            File fileThumbnail = new File(images1.getCompressPath());
            Uri fileUri = null;
            Uri fileImageUri = null;
            if (fileSource.exists()) {
                fileUri = Uri.fromFile(fileSource);
            }
            if (fileThumbnail.exists()) {
                fileImageUri = Uri.fromFile(fileThumbnail);
            }
            ImageMessage queryMessage = ImageMessage.obtain(fileImageUri, fileUri, true);
            RongIMClient.getInstance().sendImageMessage(Conversation.ConversationType.GROUP, groupInfo.getGroup_id(), queryMessage, "图片", "", new RongIMClient.SendImageMessageCallback() {
                @Override
                public void onAttached(Message message) {
                }
                @Override
                public void onError(Message message, RongIMClient.ErrorCode code) {
                }
                @Override
                public void onSuccess(Message message) {
                    Log.i("message", message.toString());
                }
                @Override
                public void onProgress(Message message, int i) {
                    Log.i("message", message.toString());
                }
            });
        }
    }

    /**
     *  红包图标抖动
     */
    private  ObjectAnimator shakeAnimator;
    private  void startShake(View v) {
        if (v==null){
            return;
        }
        // Returns if the icon is missing or a shake is already running, so repeated energy loads
        // don't stack animators.
        if (shakeAnimator != null&&shakeAnimator.isRunning()) {
            return;
        }
        // The keyframes are fractions of the 3000 ms cycle. The icon moves to -10 px at 150 ms,
        // +10 at 240, -10 at 360 and +10 at 450, and is back at 0 by 600 ms. It then rests for the
        // remaining 2400 ms.
        Keyframe kf0 = Keyframe.ofFloat(0, 0f);
        Keyframe kf1 = Keyframe.ofFloat(0.05f, -10f);
        Keyframe kf2 = Keyframe.ofFloat(0.08f, 10f);
        Keyframe kf3 = Keyframe.ofFloat(0.12f, -10f);
        Keyframe kf4 = Keyframe.ofFloat(0.15f, 10f);
        Keyframe kf5 = Keyframe.ofFloat(0.2f, 0);
        Keyframe kf6 = Keyframe.ofFloat(1f, 0f);
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, kf0, kf1, kf2, kf3, kf4, kf5, kf6);
        shakeAnimator = ObjectAnimator.ofPropertyValuesHolder(v, pvhRotation);
        shakeAnimator.setDuration(3000);
        shakeAnimator.setRepeatMode(ValueAnimator.RESTART);
        // Repeats without end; stopShake is the only place in this class that ends it.
        shakeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shakeAnimator.start();
    }
    private void stopShake(){
        if (shakeAnimator != null&&shakeAnimator.isRunning()) {
            // end() jumps to the final keyframe, 0, which puts the icon back in place. Dropping
            // the reference makes the next startShake build a fresh animator.
            shakeAnimator.end();
            shakeAnimator=null;
        }
    }

    /**
     * Held so that a dialog still showing is hidden before a new one replaces it.
     */
    private GroupTipDiaglog tipDialog;
}
