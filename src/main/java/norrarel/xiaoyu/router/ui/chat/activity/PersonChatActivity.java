/*
 * Shows a one-to-one chat with the friend passed in the launching intent. Messages the friend sent
 * or received are read once from ObjectBox, trimmed, and shown in a RecyclerView through
 * PersonChatItemAdapter. Sending goes through RongIMClient. On success the message is stored
 * locally, the friend's summary row is inserted or updated, and the in-memory list and adapter are
 * refreshed. The query and adapter read friendInfo, so initData must have set it before initViews
 * runs. The static instance and MainApplication.personChatPaused record whether this screen is in
 * the foreground.
 */
package norrarel.xiaoyu.router.ui.chat.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.objectbox.Box;
import io.objectbox.android.AndroidScheduler;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataSubscriptionList;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.MySPUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.chat.adapter.PersonChatItemAdapter;
import norrarel.xiaoyu.router.ui.chat.bean.FriendInfoBean;
import norrarel.xiaoyu.router.ui.chat.bean.FriendInfoBean_;
import norrarel.xiaoyu.router.ui.chat.bean.FriendMsgBean;
import norrarel.xiaoyu.router.ui.chat.bean.FriendMsgBean_;
import norrarel.xiaoyu.router.ui.common.bean.UserConfigBean;

public class PersonChatActivity extends BaseActivity {


    @BindView(R.id.review)
    RecyclerView review;
    @BindView(R.id.et_input)
    EditText et_input;

    @BindView(R.id.send)
    TextView send;

    @BindView(R.id.voice)
    ImageView voice;

    @BindView(R.id.pic)
    ImageView pic;

    @BindView(R.id.red)
    ImageView red;
    /**
     * Its bottom margin follows the soft keyboard height, so the input row stays above the
     * keyboard.
     */
    @BindView(R.id.keywordsview)
    View keywordsview;

    public PersonChatItemAdapter adapter;
    /**
     * The observer, the click listeners and the send callback all share this list. The query
     * result replaces it once, and each successful send appends to it.
     */
    public List<FriendMsgBean> messages = new ArrayList<>();
    public FriendInfoBean friendInfo;


    /**
     * Set in onResume and cleared in onPause, so it is non-null only while this screen is resumed.
     */
    public static PersonChatActivity instance;


    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personchat;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Later code dereferences friendInfo without a null check, so the intent must carry the
        // "bean" extra.
        friendInfo = getIntent().getParcelableExtra("bean");
        titlePanel.setBackground(R.color.white);
        titlePanel.setTitleColor(getResources().getColor(R.color.black_27313e));
        titlePanel.setTitleVisible(true);
        titlePanel.setTitleText(StringToolKit.dealNullOrEmpty(friendInfo.getTarget_nickname()));
        titlePanel.setLeftSrc(R.drawable.ic_back);
        titlePanel.setLeftVisible(true);
        titlePanel.setRightSrc(R.drawable.ic_chat_more);
        titlePanel.setRightVisible(true);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        review.setLayoutManager(layoutManager);
        review.setHasFixedSize(false);


    }


    @Override
    public void initViews() {


        // Load the conversation once and show at most the latest 100 messages
        Box<FriendMsgBean> box = MainApplication.getBoxStore().boxFor(FriendMsgBean.class);
        final DataSubscriptionList subscriptionList = new DataSubscriptionList();
        // Matches both directions of the conversation: rows whose uid or receiveuid equals the
        // friend's id. Rows are sorted ascending by sentTime, so the last element is the newest.
        box.query()
                .equal(FriendMsgBean_.uid, friendInfo.getTarget_id()).or()
                .equal(FriendMsgBean_.receiveuid, friendInfo.getTarget_id())
                .order(FriendMsgBean_.sentTime)
                .build()
                .subscribe(subscriptionList)
                .on(AndroidScheduler.mainThread())
                .observer(new DataObserver<List<FriendMsgBean>>() {
                    @Override
                    public void onData(@NonNull List<FriendMsgBean> data) {
                        updateMessages(data);
                    }

                    private void updateMessages(@NonNull List<FriendMsgBean> data) {
                        // Cancelling on the first delivery stops later box writes, such as
                        // saveMessage, from reloading the list. After that, the send callback
                        // alone keeps the list current.
                        subscriptionList.cancel();
                        if (data.size() > 100) {
                            // For example, 250 results give subList(150, 250), which is the 100
                            // newest. The sublist is a view backed by data, not a copy.
                            data = data.subList(data.size() - 100, data.size());
                        }
                        messages = data;
                        if (adapter != null) {
                            adapter.setMsgs(messages);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Built on the first delivery; if an adapter already exists, only its
                            // data is swapped and redrawn.
                            adapter = new PersonChatItemAdapter(PersonChatActivity.this, messages, friendInfo);
                            adapter.setItemClickCallback(new PersonChatItemAdapter.ItemClickCallback() {
                                @Override
                                public void onItemClick(int position) {
                                    if (position == -1) {
                                        return;
                                    }
                                    if (messages == null) {
                                        return;
                                    }
                                    if (messages.size() <= position) {
                                        return;
                                    }
                                }
                            });
                            adapter.setIconClickListener(new PersonChatItemAdapter.IconClickListener() {
                                @Override
                                public void onIconClick(int position) {
                                    // Clicks at -1 or past the end of the list are ignored, so the
                                    // get below stays in range.
                                    if (position == -1) {
                                        return;
                                    }
                                    if (messages == null) {
                                        return;
                                    }
                                    if (messages.size() <= position) {
                                        return;
                                    }

                                    // Opens the profile of that message's sender uid, which may be
                                    // either the friend or the current user.
                                    UIHelper.toUserInfoActivity(PersonChatActivity.this, messages.get(position).getUid());
                                }
                            });
                            review.setAdapter(adapter);
                        }
                        review.scrollToPosition(messages.size() - 1);
                    }
                });


    }

    @Override
    public void initListeners() {
        KeyboardUtils.registerSoftInputChangedListener(PersonChatActivity.this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // The cast requires keywordsview's parent to be a LinearLayout; any other parent
                // throws ClassCastException.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) keywordsview.getLayoutParams();
                lp.bottomMargin = height;
                keywordsview.setLayoutParams(lp);
                // A height above 100 is treated as the keyboard opening, and the list jumps to the
                // newest message so the keyboard does not cover it.
                if (height > 100) {
                    review.scrollToPosition(messages.size() - 1);
                }
            }
        });

        red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The red, voice and pic icons all show this same fixed toast and do nothing else.
                ToastUtils.showLong("\u656c\u8bf7\u671f\u5f85");
            }
        });

        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showLong("\u656c\u8bf7\u671f\u5f85");
            }
        });

        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showLong("\u656c\u8bf7\u671f\u5f85");
            }
        });
        titlePanel.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.toMoreSettingActivity(PersonChatActivity.this, friendInfo.getTarget_id(), 0);
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty input is ignored; whitespace-only text is still sent.
                if (et_input.getText().toString().length() == 0) {
                    return;
                }
                sendMessage();
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches within the send button's horizontal span do not hide the keyboard

        if (send != null) {
            // The button's window-space left and right edges are compared with ev.getX(), and the
            // vertical position is not checked. For example, with the button at x=900 and width
            // 120, any touch where 900 < x < 1020 counts, at any height.
            int location[] = {0, 0};

            send.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bootom = top + send.getHeight();
            int right = left + send.getWidth();
            if (ev.getX() > left && ev.getX() < right) {
                // The flag is recomputed for every event before the superclass dispatch runs.
                touchHidesKeyboard = false;
            } else {
                touchHidesKeyboard = true;
            }
        }


        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        // The flag is updated before the superclass call, while instance is assigned after it.
        MainApplication.personChatPaused = false;
        super.onResume();
        instance = this;
    }

    @Override
    protected void onPause() {
        MainApplication.personChatPaused = true;
        super.onPause();
        instance = null;
    }

    private void sendMessage() {
        MySPUtils.clearUserConfigCache();
        UserConfigBean userConfigBean = MySPUtils.getUserConfigBean();
        // Sending requires a stored user config with a non-empty mobile number; otherwise a toast
        // is shown and nothing is sent.
        if (userConfigBean == null || TextUtils.isEmpty(userConfigBean.getMobile())) {
            ToastUtils.showLong("\u672a\u7ed1\u5b9a\u624b\u673a\u53f7");
            return;
        }

        String msg = et_input.getText().toString();
        // A message that is a sensitive word is sent masked
        if (MainApplication.sensitiveStrings != null && MainApplication.sensitiveStrings.containsKey(msg)) {
            msg = "*";
        }

        TextMessage myTextMessage = TextMessage.obtain(msg);
        // Addressed as a private conversation to the friend's target id.
        Message myMessage = Message.obtain(friendInfo.getTarget_id(), Conversation.ConversationType.PRIVATE, myTextMessage);


        RongIMClient.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {


            }

            @Override
            public void onSuccess(Message message) {
                // The input is cleared only on success, so text from a failed send stays in the
                // box.
                et_input.setText("");
                TextMessage content = (TextMessage) message.getContent();

                // The local record uses the current user as sender and the device clock for
                // sentTime. The summary bean below uses the server's message.getSentTime()
                // instead.
                FriendMsgBean friendMsgBean = new FriendMsgBean();
                friendMsgBean.setUid(MainApplication.getUid());
                friendMsgBean.setReceiveuid(friendInfo.getTarget_id());
                friendMsgBean.setMsg(content.getContent());
                friendMsgBean.setSentTime(System.currentTimeMillis());
                friendMsgBean.setMessageId(message.getMessageId());

                // This partial bean carries only the id, time and last content; saveMessage uses
                // it to insert or update the friend's summary row.
                FriendInfoBean bean = new FriendInfoBean();
                bean.setTarget_id(message.getTargetId());
                bean.setSentTime(message.getSentTime());
                bean.setLastcontent(content.getContent());

                saveMessage(friendMsgBean, bean);
                // The list is appended by hand because the query subscription was cancelled, so
                // the box write does not reload it.
                messages.add(friendMsgBean);

                if (adapter != null) {
                    adapter.setMsgs(messages);
                    adapter.notifyDataSetChanged();
                } else {
                    // This path runs only if the query has not delivered yet. The adapter is then
                    // built with the partial bean, not friendInfo.
                    adapter = new PersonChatItemAdapter(PersonChatActivity.this, messages, bean);
                    review.setAdapter(adapter);
                }
                review.scrollToPosition(messages.size() - 1);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode code) {
            }

        });

    }


    /**
     * A message is written only if no row already has its messageId. The friend summary is matched
     * by target_id: it is inserted if absent, otherwise only lastcontent and sentTime are
     * overwritten, so the row's other fields are kept.
     */
    private void saveMessage(FriendMsgBean friendMsgBean, FriendInfoBean friendInfoBean) {
        Box<FriendMsgBean> boxC = MainApplication.getBoxStore().boxFor(FriendMsgBean.class);
        FriendMsgBean bean = boxC.query().equal(FriendMsgBean_.messageId, friendMsgBean.getMessageId()).build().findFirst();
        if (bean == null) {
            boxC.put(friendMsgBean);
        }

        Box<FriendInfoBean> boxInfoC = MainApplication.getBoxStore().boxFor(FriendInfoBean.class);
        FriendInfoBean findFirst = boxInfoC.query().equal(FriendInfoBean_.target_id, friendInfoBean.getTarget_id()).build().findFirst();
        if (findFirst == null) {
            boxInfoC.put(friendInfoBean);
        } else {
            findFirst.setLastcontent(friendInfoBean.getLastcontent());
            findFirst.setSentTime(friendInfoBean.getSentTime());
            boxInfoC.put(findFirst);
        }
    }
}
