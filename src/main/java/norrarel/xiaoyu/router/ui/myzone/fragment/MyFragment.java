/*
 * Builds the personal-account screen. Each time the fragment becomes visible it fetches a config
 * flag and the account data, and on every other visit an interstitial ad. All three requests use
 * the same Rx chain: the request runs on the io scheduler, results arrive on the main thread, and
 * AutoDispose ties the subscription to the fragment's lifecycle. The account response is split
 * into myBean, list, advBanner and the static inviteList, and updateViews then pushes them into
 * the header views, a marquee and the item RecyclerView. Header clicks are wired in
 * bindClickListeners from initViews, list item clicks come back through onItemClick2, and onResume
 * refreshes the data and a borrow red dot while the fragment is visible.
 */
package norrarel.xiaoyu.router.ui.myzone.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.CommonUtils;
import norrarel.xiaoyu.router.common.utils.CopyTxtUtils;
import norrarel.xiaoyu.router.common.utils.MobClickEvent.MobclickAgentUtils;
import norrarel.xiaoyu.router.common.utils.MySPUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.MarQueeVIew.Marquee;
import norrarel.xiaoyu.router.common.widget.MarQueeVIew.MarqueeView;
import norrarel.xiaoyu.router.common.widget.dialog.BindPhoneNumDialog;
import norrarel.xiaoyu.router.common.widget.dialog.DismissSureDialog;
import norrarel.xiaoyu.router.common.widget.dialog.HomeAdvDialog;
import norrarel.xiaoyu.router.ui.base.BaseFragment;
import norrarel.xiaoyu.router.ui.common.bean.ConfigBean;
import norrarel.xiaoyu.router.ui.common.bean.InsertScreenAdv;
import norrarel.xiaoyu.router.ui.common.bean.UserInfoBean;
import norrarel.xiaoyu.router.ui.myzone.activity.SettingActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.UserInfoActivity;
import norrarel.xiaoyu.router.ui.myzone.adapter.MyfragmentItemAdapter;
import norrarel.xiaoyu.router.ui.myzone.bean.MyBean;

public class MyFragment extends BaseFragment implements MyfragmentItemAdapter.PositionCallback {
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.notice)
    ImageView notice;
    @BindView(R.id.icon)
    CircleImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.copy)
    TextView copy;
    @BindView(R.id.allcount)
    TextView allcount;
    @BindView(R.id.cash)
    LinearLayout cash;
    @BindView(R.id.rl_cash)
    RelativeLayout rl_cash;
    @BindView(R.id.bindphone_ll)
    LinearLayout bindphone_ll;
    @BindView(R.id.invitecode_ll)
    LinearLayout invitecode_ll;
    @BindView(R.id.borrowtext)
    TextView borrowtext;
    @BindView(R.id.borrowicon)
    ImageView borrowicon;
    @BindView(R.id.invite)
    ImageView invite;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.donation)
    TextView donation;
    @BindView(R.id.view_bocaview)
    View bocaview;
    @BindView(R.id.ll_boca)
    LinearLayout ll_boca;
    @BindView(R.id.borrow)
    LinearLayout borrow;
    @BindView(R.id.hasnotice)
    TextView hasnotice;
    @BindView(R.id.invitecode)
    TextView invitecode;
    @BindView(R.id.allcoin)
    TextView allcoin;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.reddot)
    TextView reddot;
    @BindView(R.id.ll_invite)
    LinearLayout ll_invite;


    /**
     * Mirrors the last setUserVisibleHint value; onResume only reloads data while it is true.
     */
    private boolean visible;
    /**
     * Public static reference set in onResume and when the fragment becomes visible, and cleared
     * in onPause and when it is hidden, so it is non-null only while the fragment is in use.
     */
    public static MyFragment instance;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * Created on the first load that returns a list; later loads reuse it through setData.
     */
    private MyfragmentItemAdapter adapter;
    private List<MyBean.ListBean> list;

    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // The item list is replaced on each load, so the RecyclerView is not told its size is
        // fixed.
        recyclerView.setHasFixedSize(false);

        CommonUtils.setTypeface(allcount);
        CommonUtils.setTypeface(allcoin);
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        instance = this;
        // 实名认证回来后，绑定弹层重新获取验证码（同 WebActivity）
        if (BindPhoneNumDialog.act != null && BindPhoneNumDialog.act.isShowing()) {
            if (MainApplication.bindPhonePending) {
                BindPhoneNumDialog.act.setOnCLick();
            }
            MainApplication.bindPhonePending = false;
        }
        // A non-null name shows the views are bound; without the visible check, resuming while the
        // tab is hidden would also trigger a network load.
        if (name != null && visible) {
            loadMyData();
            // The red dot shows when the last borrow click is three or more days before today's
            // midnight; onBorrowClick writes the current time, so the dot clears on the next
            // resume.
            if(!isWithinThreeDays(SPUtils.getInstance().getLong("borrowtime"))){
                reddot.setVisibility(View.VISIBLE);
            }else {
                reddot.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public void onPause() {
        super.onPause();
        instance = null;
    }

    /**
     * Compares against local midnight rather than now. Example: a timestamp from yesterday 15:00
     * gives a diff of 9 hours, below 259,200,000 ms, so it counts as within three days. A
     * timestamp after midnight gives a negative diff and also counts as within.
     */
    private boolean isWithinThreeDays(long timestamp) {
        long currentTime = getTodayStartMillis();
        long diff = currentTime - timestamp;
        return diff < 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Uses the default time zone of Calendar.getInstance, so "today" is the device's local day.
     */
    private long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
    /**
     * Public entry for refreshing the account data from outside the fragment, for example through
     * instance.
     */
    public void reload() {
        loadMyData();
    }

    private boolean firstLoad = true;
    /**
     * Flipped on every visible hint, so loadPlaqueAdv runs on the 1st, 3rd, 5th… time the fragment
     * becomes visible: true loads and becomes false, false skips and becomes true.
     */
    private boolean refreshToggle = true;

    private void checkActivityAlive() {
        if (getActivity() == null) return;
        if (getActivity().isFinishing()) return;
    }

    private void bindClickListeners() {
        copy.setOnClickListener(this::onCopyInviteCodeClick);
        notice.setOnClickListener(this::onNoticeClick);
        invite.setOnClickListener(this::onInviteClick);
        cash.setOnClickListener(this::onCashClick);
        borrow.setOnClickListener(this::onBorrowClick);
        allcount.setOnClickListener(this::onWalletClick);
        icon.setOnClickListener(this::onIconClick);
        bindphone_ll.setOnClickListener(this::onBindPhoneClick);
        setting.setOnClickListener(this::onSettingClick);
        ll_invite.setOnClickListener(this::onInviteFriendClick);
    }

    /**
     * Copies only when the invite code view exists and has text, so a user without a bound phone
     * (code row hidden, text unset) gets no toast.
     */
    private void onCopyInviteCodeClick(View view) {
        if (invitecode == null) return;
        if (TextUtils.isEmpty(invitecode.getText().toString())) return;
        CopyTxtUtils.copyTxtToClipboard(invitecode.getText().toString());
        ToastUtils.showLong("你的邀请码已复制成功");
    }

    /**
     * 消息
     */
    private void onNoticeClick(View view) {
        MobclickAgentUtils.onEvent("i_msg_4_0_0");
        // Before the first successful loadMyData, myBean is null and the tap does nothing.
        if (myBean != null && !TextUtils.isEmpty(myBean.getDynamic_list_url())) {
            UIHelper.toWebTestActivity(getContext(), myBean.getDynamic_list_url());
        }
    }

    /**
     * 邀请赚钱长条广告图标
     */
    private void onInviteClick(View view) {
        MobclickAgentUtils.onEvent("i_invite_4_0_0");
        // The banner click is reported with 2 as the last argument, while updateViews reports the
        // banner's display with 1. The invite page then opens whether or not a banner was loaded.
        if (advBanner != null)
            MainApplication.reportAdClick(advBanner.getId(), StringToolKit.dealNullOrEmpty(advBanner.getPosition()),
                    2);
        if (MainApplication.getUserConfig() != null)
            UIHelper.toWebInviteActivity(getContext(), MainApplication.getUserConfig().getInvite_friend_url());
    }

    /**
     * 提现
     */
    private void onCashClick(View view) {
        MobclickAgentUtils.onEvent("i_withdraw_4_0_0");
        // Opens the exchange URL with mode 1, only when user config exists and the URL is
        // non-empty.
        if (MainApplication.getUserConfig() != null && !TextUtils.isEmpty(MainApplication.getUserConfig()
                .getExchange_url()))
            UIHelper.toWebTestActivity(getContext(), MainApplication.userConfig.getExchange_url(),
                    1);
    }

    /**
     * Set from each account response and read by onInviteClick for click reporting and by
     * updateViews for the banner image.
     */
    private MyBean.AdvBannerBean advBanner;

    /**
     * 贷款
     */
    private void onBorrowClick(View view) {
        MobclickAgentUtils.onEvent("i_withdraw_4_0_0");
        // The time is stored before the link checks, so the red dot clears on the next resume even
        // when no page opens.
        SPUtils.getInstance().put("borrowtime",System.currentTimeMillis());

        if (myBean != null && myBean.getKaka_borrow() != null &&
                !TextUtils.isEmpty(myBean.getKaka_borrow().getUrl()))
            UIHelper.toWebTestActivity(getActivity(), myBean.getKaka_borrow().getUrl());
    }

    /**
     * 跳转钱包
     */
    private void onWalletClick(View view) {
        // The wallet is reachable only while the server config status is non-zero, the same flag
        // that switches between ll_boca and ll_invite.
        if(MainApplication.configEnabled){
            MobclickAgentUtils.onEvent("i_wallet_4_0_0");

            UIHelper.toMyWalletActivity(getContext());
        }

    }

    /**
     * 个人中心
     */
    private void onIconClick(View view) {
        Intent i = new Intent(getActivity(), UserInfoActivity.class);
        // The uid is concatenated onto an empty string, so the extra is always passed as a String.
        i.putExtra("uid", "" + MainApplication.getUid());
        startActivity(i);
    }

    /**
     * 绑定手机
     */
    private void onBindPhoneClick(View view) {
        showBindPhoneDialog();
    }


    /**
     * 设置
     */
    private void onSettingClick(View view) {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    /**
     * 邀请好友
     */
    private void onInviteFriendClick(View view) {
        if (MainApplication.getUserConfig() != null)
            UIHelper.toWebInviteActivity(getActivity(), MainApplication.getUserConfig().getInvite_friend_url());
    }

    /**
     * Kept so that a second tap while the dialog is showing does not open another one.
     */
    private BindPhoneNumDialog bindPhoneDialog;

    /**
     * Returns early when the host activity is gone or finishing, or when a dialog is already
     * showing. When the dialog dismisses, its callback chains into showDismissDialog.
     */
    private void showBindPhoneDialog() {
        if (getActivity() == null) return;
        if (getActivity().isFinishing()) return;
        if (bindPhoneDialog != null && bindPhoneDialog.isShowing()) return;
        bindPhoneDialog = null;
        bindPhoneDialog = new BindPhoneNumDialog(getActivity());
        bindPhoneDialog.setCallBack(new BindPhoneNumDialog.CallBack() {
            @Override
            public void dimiss() {
                showDismissDialog();
            }
        });
        bindPhoneDialog.show();
    }

    private DismissSureDialog mSureDia;

    /**
     * Called from the bind-phone dialog's dismiss callback; it also returns early when the host
     * activity is gone or finishing.
     */
    private void showDismissDialog() {
        if (getActivity() == null) return;
        if (getActivity().isFinishing()) return;
        mSureDia = new DismissSureDialog(getActivity());
        if (mSureDia != null && mSureDia.isShowing()) {
            mSureDia.hideDialog();
        }
        mSureDia = new DismissSureDialog(getActivity());
        mSureDia.setCallBack(new DismissSureDialog.CallBack() {
            @Override
            public void bind() {
                checkActivityAlive();
            }
        });
        mSureDia.show();
    }

    /**
     * This is the fragment's refresh trigger as a tab. On becoming visible it first applies the
     * cached configEnabled layout, so the rows switch at once, then requests fresh config and
     * account data; loadConfig may switch the rows again when it answers.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        if (isVisibleToUser) {
            instance = this;
            if(MainApplication.configEnabled){
                if (ll_boca != null) ll_boca.setVisibility(View.VISIBLE);
                if (ll_invite != null) ll_invite.setVisibility(View.GONE);
            }else{
                if (ll_boca != null) ll_boca.setVisibility(View.GONE);
                if (ll_invite != null) ll_invite.setVisibility(View.VISIBLE);
            }
            loadConfig();
            loadMyData();
            if (refreshToggle) {
                loadPlaqueAdv();
            }
            refreshToggle = !refreshToggle;
            if (firstLoad) {
                firstLoad = false;
            }
        } else {
            instance = null;
        }
    }

    /**
     * The empty parameter map still passes through MapSercet before being turned into a request
     * body, like the other requests here.
     */
    private void loadConfig() {

        Map<String, Object> map = new HashMap<>();
        map = StringToolKit.MapSercet(map);
        HttpManager.
                getApiStoresSingleton().
                appManage(StringToolKit.map2RequestBody(map)).
                subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).
                subscribe(new RxCallBack<MyResult<ConfigBean>>(getActivity()) {
                    @Override
                    public void onSuccess(MyResult<ConfigBean> result) {
                        if (result != null) {
                            ConfigBean data = result.getData();
                            if (data != null) {
                                // Any non-zero status enables the config, and the flag is stored
                                // on MainApplication so setUserVisibleHint and onWalletClick read
                                // it later. Error and failure callbacks leave the previous flag
                                // unchanged.
                                MainApplication.configEnabled = data.getStatus() != 0;
                                if(MainApplication.configEnabled){
                                    // Views are null-checked because the response can arrive when
                                    // the bound fields are not set.
                                    if (ll_boca != null) ll_boca.setVisibility(View.VISIBLE);
                                    if (ll_invite != null) ll_invite.setVisibility(View.GONE);
                                }else{
                                    if (ll_boca != null) ll_boca.setVisibility(View.GONE);
                                    if (ll_invite != null) ll_invite.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(MyResult<ConfigBean> result) {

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
     * Holds the latest interstitial response so that showHomeAdv can hand it to the dialog.
     */
    private InsertScreenAdv insertScreenAdv;

    /**
     * Requests the ad for the fixed position "520"; the dialog appears only when advOne is a
     * non-empty list.
     */
    private void loadPlaqueAdv() {
        Map<String, Object> map = new HashMap<>();
        map.put("position", "520");
        Map<String, Object> reqMap = StringToolKit.MapSercet(map);
        HttpManager.
                getApiStoresSingleton().
                plaqueAdv(StringToolKit.map2RequestBody(reqMap)).
                subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).
                subscribe(new RxCallBack<MyResult<InsertScreenAdv>>(getActivity()) {
                    @Override
                    public void onSuccess(MyResult<InsertScreenAdv> result) {
                        if (result != null) {
                            insertScreenAdv = result.getData();
                            if (insertScreenAdv != null && insertScreenAdv.getAdvOne() != null && insertScreenAdv
                                    .getAdvOne().size() > 0)
                                showHomeAdv();
                        }
                    }

                    @Override
                    public void onError(MyResult<InsertScreenAdv> result) {

                    }

                    @Override
                    public void onFail(Throwable e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private HomeAdvDialog mHomeAdvDialog;

    /**
     * Hides any dialog still showing before creating a new one, so this fragment has at most one
     * ad dialog on screen.
     */
    private void showHomeAdv() {
        if (getActivity().isFinishing()) return;
        if (mHomeAdvDialog != null) {
            if (mHomeAdvDialog.isShowing()) {
                mHomeAdvDialog.hideDialog();
            }
        }
        mHomeAdvDialog = new HomeAdvDialog(getActivity(), insertScreenAdv);
        mHomeAdvDialog.show();
    }

    /**
     * 加载我的数据项
     */
    private void loadMyData() {
        Map<String, Object> map = new HashMap<>();
        map = StringToolKit.MapSercet(map);
        HttpManager.
                getApiStoresSingleton().
                my(StringToolKit.map2RequestBody(map)).
                subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).
                subscribe(new RxCallBack<MyResult<MyBean>>(getActivity()) {
                    @Override
                    public void onSuccess(MyResult<MyBean> result) {
                        if (result != null) {
                            myBean = result.getData();
                            if (myBean != null) {
                                list = myBean.getList();
                                advBanner = myBean.getAdv_banner();
                                inviteList = myBean.getInvite_list();
                                updateViews();
                            }
                        }
                    }

                    @Override
                    public void onError(MyResult<MyBean> result) {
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
     * Static and public, so the last invite list outlives this fragment instance and can be read
     * from outside it.
     */
    public static List<MyBean.InviteListBean> inviteList;

    /**
     * Assumes myBean is non-null and the views are bound; loadMyData only calls it after checking
     * the data.
     */
    private void updateViews() {

        // When kaka_borrow is absent, the borrow row keeps whatever visibility it had. When
        // present, an empty text hides both the row and its divider view.
        if (myBean.getKaka_borrow() != null) {
            borrowtext.setText(StringToolKit.dealNullOrEmpty(myBean.getKaka_borrow().getText()));
            ImageLoader.load(getActivity(), StringToolKit.dealNullOrEmpty(myBean.getKaka_borrow()
                    .getIcon()), borrowicon, R.drawable.ic_my_allcount);
            if (TextUtils.isEmpty(myBean.getKaka_borrow().getText())) {
                borrow.setVisibility(View.GONE);
                bocaview.setVisibility(View.GONE);
            } else {
                borrow.setVisibility(View.VISIBLE);
                bocaview.setVisibility(View.VISIBLE);
            }
        }

        // Loads the banner image with the application context, and reports the display each time
        // the data loads with a non-empty picture.
        if (advBanner != null && !TextUtils.isEmpty(advBanner.getPic())) {
            ImageLoader.load(MainApplication.appInstance,
                    advBanner.getPic(), invite, R.drawable.ic_my_invite);
            MainApplication.reportAdClick(advBanner.getId(), advBanner.getPosition(), 1);
        }

        ImageLoader.load(getContext(), StringToolKit.dealNullOrEmpty(myBean.getAvatar()), icon,
                R.drawable.my_defaulticon);

        name.setText(StringToolKit.dealNullOrEmpty(myBean.getNickname()));
        // The coin count gets a trailing space appended after null handling, so an empty value
        // still shows a single space.
        allcount.setText(StringToolKit.dealNullOrEmpty(myBean.getCoins()) + " ");
        allcoin.setText(StringToolKit.dealNullOrEmpty(myBean.getTotal_coins()));
        // A bound phone swaps the bind-phone row for the invite-code row; the code text is only
        // set in that branch.
        if (myBean.isIf_bind_mobile()) {
            bindphone_ll.setVisibility(View.GONE);
            invitecode_ll.setVisibility(View.VISIBLE);
            invitecode.setText(StringToolKit.dealNullOrEmpty(myBean.getInvite_code()));
        } else {
            bindphone_ll.setVisibility(View.VISIBLE);
            invitecode_ll.setVisibility(View.GONE);
        }

        donation.setText(myBean.getIncome_today());

        if (myBean.getFlag() == 1) {
            hasnotice.setVisibility(View.VISIBLE);
        } else {
            hasnotice.setVisibility(View.GONE);
        }

        // Clearing first keeps repeated loads from stacking old marquee items; a null inviteList
        // leaves the marquee empty.
        marqueeView.removeAllViews();
        if (inviteList != null) {
            List<Marquee> marquees = new ArrayList<>();
            // Null pictures and texts are passed through dealNullOrEmpty so each Marquee gets
            // non-null strings.
            for (MyBean.InviteListBean inviteListBean : inviteList) {
                Marquee marquee = new Marquee();
                marquee.setImgUrl(StringToolKit.dealNullOrEmpty(inviteListBean.getPic()));
                marquee.setTitle(StringToolKit.dealNullOrEmpty(inviteListBean.getText()));
                marquees.add(marquee);
            }
            marqueeView.setText(0xff27313e);
            marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View textView) {

                }
            });

            marqueeView.setImage(true);
            marqueeView.startWithList(marquees);

        }
        // The first load creates the adapter and registers this fragment as its position callback;
        // later loads replace the data and redraw all rows.
        if (list != null) {
            if (adapter == null) {
                adapter = new MyfragmentItemAdapter(getContext(), list);
                adapter.setPositionCallback(this);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }
        }

        // The fresh avatar is written into the cached user info and saved through MySPUtils, so
        // the stored profile follows the server.
        UserInfoBean userInfo = MainApplication.getUserInfo();
        userInfo.getUser().setAvatar(StringToolKit.dealNullOrEmpty(myBean.getAvatar()));
        MySPUtils.setUserInfoBean(userInfo);
    }

    private MyBean myBean;

    /**
     * Guards against -1 (RecyclerView's no-position value) and stale positions past the end of
     * list. The event name is built from the type, so type 7 logs "i_7_4_0_0".
     */
    @Override
    public void onItemClick2(int po) {
        if (po == -1) return;
        if (list == null) return;
        if (list.size() <= po) return;
        MyBean.ListBean listBean = list.get(po);
        MobclickAgentUtils.onEvent("i_" + listBean.getType() + "_4_0_0");
        switch (listBean.getType()) {


            case 5: //关于我们
                UIHelper.toAboutActivity(getContext());
                break;
            case 6:
                UIHelper.toMyTalkActivity(getContext());
                break;
            case 7: //意见反馈
                if (MainApplication.getUserConfig() != null)
                    UIHelper.toWebFeedBackActivity(getContext(), StringToolKit.dealNullOrEmpty(MainApplication.getUserConfig().getFeedback_add()));
                break;
            // Any type other than 5, 6 and 7 falls to this inner switch on the same type; types it
            // does not list do nothing.
            default:
                switch (listBean.getType()) {
                    case 2:
                    case 3:
                        if (!TextUtils.isEmpty(listBean.getLink())) {
                            UIHelper.toWebTestActivity(getContext(), listBean.getLink());
                        }
                        break;
                    case 8:// 福利列表点击
                        // Link type 1 opens the link as a web page, 2 opens the item detail by id,
                        // and any other value opens the rich detail by id.
                        if (listBean.getLink_type() == 1)
                            UIHelper.toWebTestActivity(getActivity(), listBean.getLink());
                        else if (listBean.getLink_type() == 2)
                            UIHelper.toWelItemDetailActivity(getActivity(), "" + listBean.getId());
                        else
                            UIHelper.toWelItemRichDetailActivity(getActivity(), "" + listBean.getId());
                        break;
                    case 0:
                        // The click is reported with 2 as the last argument before navigating. The
                        // one listed id opens its link in mode 3, but only when user config
                        // exists; other ids open a non-empty link in mode 0.
                        MainApplication.reportAdClick(listBean.getId(), StringToolKit.dealNullOrEmpty(listBean
                                .getPosition()), 2);
                        if (99990004 == listBean.getId()) {
                            MobclickAgentUtils.onEvent("i_invite_5_1_0");
                            if (MainApplication.getUserConfig() != null)
                                UIHelper.toWebTestActivity(getContext(), listBean.getLink(),
                                        3);
                        } else {
                            if (!TextUtils.isEmpty(listBean.getLink()))
                                UIHelper.toWebTestActivity(getContext(), listBean.getLink(), 0);
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

}
