/*
 * Shows the invite-friends screen and the sharing actions built on it. initData sizes the header,
 * starts a looping frame animation on the invite button, sets up the embedded web view and asks
 * InvitingFriendsPresenter to load the user's share data. That data comes back through
 * onDataLoaded, which stores it and passes the invite part to showInviteInfo. showInviteInfo fills
 * three animated counters, resizes the header and, on the first load only, keeps the share links
 * in fields. Those fields later feed the share dialog, whose save and copy actions end in
 * saveShareImage and copyShareLink. Scrolling fades the top bar in over the height of the header.
 */
package norrarel.xiaoyu.router.uifor2version.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.model.UserShareBean;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.ui.activity.SharingRecordsActivity;
import norrarel.xiaoyu.router.ui.adapter.pager.GalleryPagerAdapter;
import norrarel.xiaoyu.router.ui.adapter.pager.ScalePageTransformer;
import norrarel.xiaoyu.router.ui.view.DataCallback2;
import norrarel.xiaoyu.router.ui.view.MyWebView;
import norrarel.xiaoyu.router.ui.view.dialog.CustomViewDialog;
import norrarel.xiaoyu.router.ui.view.dialog.ShareDialog;
import norrarel.xiaoyu.router.ui.view.sticky.ObservableScrollView;
import norrarel.xiaoyu.router.uifor2version.presenter.InvitingFriendsPresenter;
import norrarel.xiaoyu.router.uifor3version.activity.InvitingFriendsListActivity;
import norrarel.xiaoyu.router.utils.BannerHolder;
import norrarel.xiaoyu.router.utils.ClipboardUtil;
import norrarel.xiaoyu.router.utils.DialogUtils;
import norrarel.xiaoyu.router.utils.FrameAnimation;
import norrarel.xiaoyu.router.utils.ImageSaver;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.NumberAnimator;
import norrarel.xiaoyu.router.utils.ScreenUtils;
import norrarel.xiaoyu.router.utils.ToastUtil;
import norrarel.xiaoyu.router.utils.marquee.MarqueeItem;
import norrarel.xiaoyu.router.utils.marquee.MarqueeView;

/**
 * 邀请好友
 */
public class InvitingFriendsActivity extends BaseActivity implements DataCallback2<UserShareBean> {

    /**
     * Drives the frame-by-frame animation on inviteMakemoney; onDestroy sets it to null so a
     * pending delayed restart finds nothing to play.
     */
    FrameAnimation animationController;
    int type = 1;// 1 邀请好友，2 推荐分享
    /**
     * Last result passed to onDataLoaded, kept even when null; loadFrameIds and checkMallStatus
     * read it later.
     */
    UserShareBean shareBean;
    String shareUrl;//分享地址（网页地址）
    String currentShare;//当前页面分享内容
    String currentShareUrl;//当前页面分享地址（网页地址）
    String shareText;//邀请图片地址
    String inviteUrl;//邀请地址（网页地址）
    String inviteTeachUrl;//邀请教程地址（网页地址）
    /**
     * Written only by setMallOpen, through checkMallStatus.
     */
    boolean mallOpen;
    /**
     * Becomes true after the first showInviteInfo call, so the share links, marquee, web page and
     * reward dialog are set up only once.
     */
    boolean dataLoaded;
    boolean routerDataLoaded;
    AnimationDrawable loadingAnimation;
    /**
     * Requested together, with request code 0, when saveShareImage finds storage writing denied.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    InvitingFriendsPresenter invitePresenter;
    @BindView(R.id.invite_makemoney)
    AppCompatImageView inviteMakemoney;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_today_invitenum)
    TextView tvTodayInvitenum;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_all_invitenum)
    TextView tvAllInvitenum;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_all_contribution)
    TextView tvAllContribution;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.tv_friends_list)
    AppCompatTextView tvFriendsList;
    @BindView(R.id.web_item)
    MyWebView webItem;
    @BindView(R.id.ll_bar)
    RelativeLayout ll_bar;
    @BindView(R.id.all_layout_peoplenum)
    LinearLayout peopleNum;
    CustomViewDialog dialog;
    ShareDialog shareDialog;
    @BindView(R.id.top_bar)
    LinearLayout top_bar;
    /**
     * Current header height in pixels; updateTopBarAlpha uses it to work out how far the user must
     * scroll before the top bar is fully opaque.
     */
    int barHeight = 0;
    ViewPager sharePager;
    @BindView(R.id.myscroll_layout)
    ObservableScrollView myscrollLayout;

    @Override
    public void initData() {
        super.initData();

        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 1);
        }
        type = 1;
        // The people-count block stays hidden until showInviteInfo finds a nonzero invite total.
        peopleNum.setVisibility(View.GONE);
        ll_bar.setBackgroundResource(R.mipmap.bdc_yaoqing_bgr3);
        // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives 1080 *
        // 673 / 750 = 969 px, the no-invites header height that showInviteInfo may later change.
        barHeight = ScreenUtils.getScreenWidth() * 673 / 750;
        ViewGroup.LayoutParams lp = ll_bar.getLayoutParams();
        lp.height = barHeight;
        ll_bar.setLayoutParams(lp);
        // Starts the button animation and shows the marquee and web view before any data has
        // arrived.
        loadFrameIds();
        if (invitePresenter == null) {
            invitePresenter = new InvitingFriendsPresenter(this);
        }

        // LAYER_TYPE_NONE switches off any hardware or software layer the web view might otherwise
        // use for drawing.
        webItem.setLayerType(View.LAYER_TYPE_NONE, null);
        webItem.setWebChromeClient(new WebChromeClient());
        webItem.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //重新测量
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // Content height is in CSS pixels, so scaling it gives screen pixels. On a
                        // 1920 px tall screen, 800 becomes 2170 (screen + 250), 3000 is cut to
                        // 2688 (1.4 × screen) and 2000 is kept.
                        int mWebViewContentHeight = (int) (view.getContentHeight() * view.getScale());
                        LogUtils.d("higth:" + mWebViewContentHeight);
                        LogUtils.d("getScale:" + view.getScale());
                        if (mWebViewContentHeight < 1000) {
                            mWebViewContentHeight = ScreenUtils.getScreenHeight() + 250;
                        } else if (mWebViewContentHeight > ScreenUtils.getScreenHeight() * 1.4) {
                            mWebViewContentHeight = (int) (ScreenUtils.getScreenHeight() * 1.4);
                        }
                        LogUtils.d("higth:" + mWebViewContentHeight);
                        // onDestroy sets webItem to null, so a runnable that runs after that falls
                        // back to the view the callback received.
                        WebView wvHandle = webItem == null ? view : webItem;
                        if (wvHandle == null) {
                            return;
                        }
                        ViewGroup.LayoutParams layoutParams = wvHandle.getLayoutParams();
                        layoutParams.height = mWebViewContentHeight;
                        wvHandle.setLayoutParams(layoutParams);
                    }
                });
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        // Each scroll event goes to updateTopBarAlpha with its new and old offsets.
        myscrollLayout.setScrollViewListener(InvitingFriendsActivity.this::updateTopBarAlpha);
        // The result comes back later through onDataLoaded.
        invitePresenter.loadUserShare();
    }

    /**
     * Fades the top bar in as the page scrolls. The fade distance is the header height minus the
     * bar's own height. For example, 969 - 150 = 819, so t = 400 gives alpha ≈ 0.49, and any t of
     * 819 or more gives 1.
     */
    private void updateTopBarAlpha(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
        if (l == 0 && t == 0) {
            // 0xffffff has a zero alpha byte, so at the very top the bar's background is
            // transparent even though the view's alpha is 1.
            top_bar.setBackgroundColor(0xffffff);
            top_bar.setAlpha(1f);
        } else {
            // 0xffe72a2a is an opaque color, so from here on the visible fade comes only from the
            // view alpha set below.
            top_bar.setBackgroundColor(0xffe72a2a);
            int lth = barHeight - top_bar.getHeight();
            // When the header is no taller than the bar, lth is zero or less and any nonnegative t
            // lands here, so the division below never sees a zero divisor for such offsets.
            if (t >= lth) {
                // Skips the call when the bar is already fully opaque, which is the common case
                // during long scrolls.
                if (top_bar.getAlpha() != 1) {
                    top_bar.setAlpha(1f);
                }
            } else {
                float alpha = (float) t / lth;
                top_bar.setAlpha(alpha);
            }


        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Receives the presenter's result. The bean is stored before the null check, so a null result
     * also clears any earlier data.
     */
    @Override
    public void onDataLoaded(UserShareBean shareBean) {
        this.shareBean = shareBean;
        if (shareBean == null) {
            return;
        }
        // Type 1 shows the invite counters; any other value shows the recommendation-sharing
        // counters.
        if (type == 1) {
            showInviteInfo(shareBean.getInvite_friend());
        } else {
            showRouterShare(shareBean.getRouter_share());
        }
    }


    /**
     * Sets up the looping animation on the invite button, shows the marquee and web view, and
     * redraws the invite info if the share data has already arrived.
     */
    private void loadFrameIds() {
        type = 1;
        inviteMakemoney.setVisibility(View.VISIBLE);
        animationController = new FrameAnimation(inviteMakemoney, getFrameResIds(), 30, true);
        animationController.setAnimationListener(new FrameAnimation.AnimationListener() {

            @Override
            public void onAnimationStart() {
                LogUtils.i("start");
            }

            @Override
            public void onAnimationEnd() {
                LogUtils.i("end");
                // Both the end and the repeat callbacks restart the animation, so it loops with a
                // pause between passes.
                restartAnimation();
            }

            @Override
            public void onAnimationRepeat() {
                LogUtils.i("repeat");
                restartAnimation();
            }

            // Stops the current pass and starts a new one 660 ms later. The null check inside the
            // delayed runnable keeps it from playing after onDestroy has cleared the controller.
            private void restartAnimation() {
                if (animationController != null) {
                    animationController.stop();
                }
                inviteMakemoney.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (animationController != null) {
                            animationController.play();
                        }
                    }
                }, 660);
            }
        });
        showMarqueeAndWeb();
        if (shareBean != null) {
            showInviteInfo(shareBean.getInvite_friend());
        }
    }

    /**
     * Reads the animation frames from the typed-array resource, in order. An entry that is not a
     * resource reference becomes -1.
     */
    private int[] getFrameResIds() {
        TypedArray ar = getResources().obtainTypedArray(R.array.c);
        int len = ar.length();
        int[] resId = new int[len];
        for (int i = 0; i < len; i++) {
            resId[i] = ar.getResourceId(i, -1);
        }
        // TypedArray instances are pooled, so recycle() hands this one back once the ids have been
        // copied out.
        ar.recycle();
        return resId;
    }

    /**
     * True only for text that parses as zero, such as "0" or "0.00". Text that cannot be parsed
     * counts as nonzero, which keeps the friends list visible.
     */
    private boolean isZeroTotal(String total) {
        try {
            return Float.parseFloat(total) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 显示邀请页
     */
    private void showInviteInfo(UserShareBean.InviteFriendBean friend) {
        tvTitle1.setText("今日邀请");
        tvTitle2.setText("累计邀请");
        tvTitle3.setText("累计贡献");
        // Removes the link icon that showRouterShare may have attached to the third title.
        tvTitle3.setCompoundDrawables(null, null, null, null);
        tvTitle3.setCompoundDrawablePadding(0);
        if (friend != null) {
            if (!TextUtils.isEmpty(friend.getInvite_today())) {
                try {
                    // Counts are rounded to whole numbers, so "2.6" animates to 3. If parsing
                    // fails, the raw text is shown as it is.
                    NumberAnimator.animateTo(Math.round(Float.parseFloat(friend.getInvite_today())), 300, tvTodayInvitenum);
                } catch (Exception e) {
                    LogUtils.d("e:" + e.getMessage());
                    tvTodayInvitenum.setText(String.valueOf(friend.getInvite_today()));
                }
            }
            if (!TextUtils.isEmpty(friend.getInvite_total())) {
                // With a zero total there is no one to list, so both the people-count block and
                // the friends-list entry are hidden.
                if (isZeroTotal(friend.getInvite_total())) {
                    peopleNum.setVisibility(View.GONE);
                    tvFriendsList.setVisibility(View.GONE);
                } else {
                    peopleNum.setVisibility(View.VISIBLE);
                    tvFriendsList.setVisibility(View.VISIBLE);
                }
                try {
                    NumberAnimator.animateTo(Math.round(Float.parseFloat(friend.getInvite_total())), 300, tvAllInvitenum);
                } catch (Exception e) {
                    LogUtils.d("e:" + e.getMessage());
                    tvAllInvitenum.setText(String.valueOf(friend.getInvite_total()));
                }

            } else {
                peopleNum.setVisibility(View.GONE);
                tvFriendsList.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(friend.getIncome_total())) {
                try {
                    // The contribution amount keeps its fraction, unlike the rounded counts above.
                    NumberAnimator.animateTo(Float.parseFloat(friend.getIncome_total()), 300, tvAllContribution);
                } catch (Exception e) {
                    LogUtils.d("e:" + e.getMessage());
                    tvAllContribution.setText(String.valueOf(friend.getIncome_total()));
                }

            }
        }
        // Height of the header artwork in 750-wide units. The taller 813 version is used only when
        // there are invites, for example 813 * 1080 / 750 = 1170 px on a 1080 px wide screen.
        int h = 673;
        // Sets the people-count visibility again, paired with the background choice; this decision
        // is the one that stands.
        if (friend != null && !TextUtils.isEmpty(friend.getInvite_total())) {
            if (isZeroTotal(friend.getInvite_total())) {
                peopleNum.setVisibility(View.GONE);
                ll_bar.setBackgroundResource(R.mipmap.bdc_yaoqing_bgr3);
            } else {
                peopleNum.setVisibility(View.VISIBLE);
                ll_bar.setBackgroundResource(R.mipmap.bdc_yaoqing_bgr2);
                h = 813;
            }
        } else {
            peopleNum.setVisibility(View.GONE);
            ll_bar.setBackgroundResource(R.mipmap.bdc_yaoqing_bgr3);
        }
        barHeight = h * ScreenUtils.getScreenWidth() / 750;
        ViewGroup.LayoutParams lp = ll_bar.getLayoutParams();
        lp.height = barHeight;
        ll_bar.setLayoutParams(lp);
        // dataLoaded is set below even when friend is null, so a null first result means later
        // non-null results skip this one-time setup.
        if (!dataLoaded && friend != null) {
            // Only the first share entry supplies the invite image, the share link and the invite
            // page used by the share dialog and the copy and save toasts.
            if (friend.getShare_info() != null && friend.getShare_info().size() > 0) {
                shareUrl = friend.getShare_info().get(0).getShareUrl();
                shareText = friend.getShare_info().get(0).getShare();
                inviteUrl = friend.getShare_info().get(0).getInvite_url();


            }
            inviteTeachUrl = friend.getInvite_teach_url();
            setupMarquee(friend.getInvite_info());
            // Falls back to a blank page so that onPageFinished still runs and still sets the web
            // view's height.
            webItem.loadUrl(TextUtils.isEmpty(friend.getSkill_rank_url()) ? "about:blank" : friend.getSkill_rank_url());
            // A positive count of newly rewarded invites brings up the reward popup, but only on
            // this first load.
            if (friend.getNum() > 0) {
                showInviteSuccessDialog(friend.getNum(), friend.getMoney());
            }
        }
        dataLoaded = true;
    }

    /**
     * Turns the invite entries into marquee items with a picture and text, then starts the
     * marquee. A null list leaves the marquee as it was.
     */
    private void setupMarquee(List<UserShareBean.InviteInfoBean> teach) {
        if (teach == null) {
            return;
        }
        List<MarqueeItem> infos = new ArrayList<>();
        for (UserShareBean.InviteInfoBean info : teach) {
            MarqueeItem infoBean = new MarqueeItem();
            infoBean.setPic(info.getPic());
            infoBean.setText(info.getText());
            infos.add(infoBean);
        }
        // Sets the marquee to picture mode, since every item carries a picture.
        marqueeView.setImage(true);
        marqueeView.startWithItems(infos);

    }

    private void showMarqueeAndWeb() {
        marqueeView.setVisibility(View.VISIBLE);
        webItem.setVisibility(View.VISIBLE);
    }


    private void switchToRouterMode() {
        type = 2;
        barHeight = ScreenUtils.getScreenWidth() * 297 / 750;
        ViewGroup.LayoutParams lp = ll_bar.getLayoutParams();
        lp.height = barHeight;
        ll_bar.setLayoutParams(lp);
        ll_bar.setBackgroundResource(R.mipmap.bdc_yaoqing_bgr);
        inviteMakemoney.setVisibility(View.GONE);
        hideMarqueeAndWeb();
        if (shareBean != null) {
            showRouterShare(shareBean.getRouter_share());
        }
    }

    /**
     * 显示分享赚页
     */
    private void showRouterShare(UserShareBean.RouterShareBean routerShare) {
        tvFriendsList.setVisibility(View.GONE);
        tvTitle1.setText("累计推荐");
        tvTitle2.setText("到账收益");
        tvTitle3.setText("处理中收益");
        // The return value is not used here; the call matters because it updates mallOpen.
        checkMallStatus();
        Drawable drawable = getResources().getDrawable(R.mipmap.bdc_icon_link);
        // setCompoundDrawables draws only within the bounds a drawable already has, so the bounds
        // are set to the icon's natural size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTitle3.setCompoundDrawables(null, null, drawable, null);
        tvTitle3.setCompoundDrawablePadding(10);
        peopleNum.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(routerShare.getTotal_share())) {
            try {
                // The recommendation total is rounded like the invite counts, while the two income
                // amounts below keep their fractions.
                NumberAnimator.animateTo(Math.round(Float.parseFloat(routerShare.getTotal_share())), 300, tvTodayInvitenum);
            } catch (Exception e) {
                LogUtils.d("e:" + e.getMessage());
                tvTodayInvitenum.setText(String.valueOf(routerShare.getTotal_share()));
            }

        }
        if (!TextUtils.isEmpty(routerShare.getMoney())) {
            try {
                NumberAnimator.animateTo(Float.valueOf(routerShare.getMoney()), 300, tvAllInvitenum);
            } catch (Exception e) {
                LogUtils.d("e:" + e.getMessage());
                tvAllInvitenum.setText(String.valueOf(routerShare.getMoney()));
            }

        }
        if (!TextUtils.isEmpty(routerShare.getIn_hand_income())) {
            try {
                NumberAnimator.animateTo(Float.parseFloat(routerShare.getIn_hand_income()), 300, tvAllContribution);
            } catch (Exception e) {
                LogUtils.d("e:" + e.getMessage());
                tvAllContribution.setText(String.valueOf(routerShare.getIn_hand_income()));
            }

        }
        routerDataLoaded = true;

    }

    private void hideMarqueeAndWeb() {
        marqueeView.setVisibility(View.GONE);
        webItem.setVisibility(View.GONE);
    }

    private void setupSharePager(List<UserShareBean.ShareInfoBean> shareInfoBeans, ViewPager pagerGallery) {
        if (shareInfoBeans == null || shareInfoBeans.size() == 0) {
            return;
        }
        if (pagerGallery.getVisibility() == View.GONE) {
            pagerGallery.setVisibility(View.VISIBLE);
        }
        pagerGallery.setPageMargin(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(11.0F));//两页之间的间距
        pagerGallery.setPageTransformer(true, new ScalePageTransformer(0.85f));
        bindPagerAdapter(shareInfoBeans, pagerGallery);
    }

    private void bindPagerAdapter(List<UserShareBean.ShareInfoBean> shareInfoBeans, ViewPager pagerGallery) {
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(this, false, shareInfoBeans, new GalleryPagerAdapter.ViewCreator() {
            @Override
            public View createView(Context mContext, int position, final UserShareBean.ShareInfoBean shareInfoBean) {
                View imageView = LayoutInflater.from(mContext).inflate(R.layout.gallery_item_web, null);
                MyWebView webView = imageView.findViewById(R.id.web_pic);
                webView.loadUrl(shareInfoBean.getInvite_url());
                return imageView;
            }

        });
        pagerGallery.setAdapter(adapter);
        adapter.setOnItemClickListener(null);
        pagerGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateCurrentShare(shareInfoBeans, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pagerGallery.setCurrentItem(0);
        updateCurrentShare(shareInfoBeans, 0);
    }

    private void updateCurrentShare(List<UserShareBean.ShareInfoBean> shareInfoBeans, int position) {
        if (shareInfoBeans != null && shareInfoBeans.size() > position) {
            UserShareBean.ShareInfoBean routerShareBean = shareInfoBeans.get(position);
            if (type != 1) {
                currentShareUrl = routerShareBean.getShareUrl();
                currentShare = routerShareBean.getShare();
            }
        }
    }

    private void setupBanner(List<UserShareBean.AdvInfoBean> bannerList, ConvenientBanner convenientBanner) {
        if (bannerList == null || bannerList.size() == 0) {
            return;
        }
        convenientBanner.setPages(() -> InvitingFriendsActivity.this.createBannerHolder(), bannerList)
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPointViewVisible(true)
                .startTurning(2500L)
                .setOnItemClickListener((com.bigkoo.convenientbanner.listener.OnItemClickListener) null)
                .setManualPageable(true);
        if (bannerList != null && bannerList.size() > 1) {


        } else {
            convenientBanner.setCanLoop(false);
            convenientBanner.stopTurning();
        }
    }


    private Object createBannerHolder() {
        return new BannerHolder(type);
    }


    /**
     * Marks the mall as open only when share data exists, router_share is present, mall_status is
     * nonzero and router_share has at least one share entry. The result is stored in mallOpen and
     * also returned.
     */
    private boolean checkMallStatus() {
        if (shareBean == null) {
            return setMallOpen(false);
        } else {
            if (shareBean.getRouter_share() == null || shareBean.getRouter_share().getMall_status() == 0 || shareBean.getRouter_share().getShare_info().size() == 0) {
                return setMallOpen(false);
            } else {
                return setMallOpen(true);
            }
        }
    }

    private boolean setMallOpen(boolean open) {
        this.mallOpen = open;
        return open;
    }


    private void logLoadUrl(String url) {
        LogUtils.d("loadUrl:" + (TextUtils.isEmpty(url) ? "about:blank" : url));
    }


    /**
     * Handles taps on the invite button, the friends-list entry, the order-list entry and the back
     * button.
     */
    @OnClick({R.id.my_order_list, R.id.tv_friends_list, R.id.lv_back, R.id.invite_makemoney})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invite_makemoney:
                showShareDialog();
                break;
            case R.id.tv_friends_list:
                EventTracker.onEvent(getActivity(), "i_invite_list_3_3_0");
                jumpToActivity(InvitingFriendsListActivity.class);
                break;
            case R.id.my_order_list:
                // The sharing-records page opens only in type 2 mode; in invite mode the tap does
                // nothing.
                if (type == 2) {
                    jumpToActivity(SharingRecordsActivity.class);

                }
                break;
            case R.id.lv_back:
                finish();
                break;
        }
    }

    /**
     * Copies the link to the clipboard and confirms. If the link equals shareUrl, ignoring case,
     * it is reported as invite code plus link; any other link is reported as a recommendation
     * link.
     */
    private void copyShareLink(String url) {
        EventTracker.onEvent(this, "my_invete_qr");
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("链接不存在！");
        } else {
            ClipboardUtil.copy(url);
            if (url.equalsIgnoreCase(shareUrl)) {
                ToastUtil.show("邀请码与链接已复制到剪贴板：\n\n" + url);
            } else {
                ToastUtil.show("推荐链接已复制到剪贴板：\n\n" + url);
            }
        }
    }

    /**
     * Saves the share image to the device. While storage writing is denied, this call only
     * requests the permissions and saves nothing. Otherwise it shows a waiting dialog and starts
     * the download under a name built from the current time.
     */
    private void saveShareImage(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            ToastUtil.show("图片链接不存在！");
            return;
        }
        EventTracker.onEvent(this, "my_invite_onekey");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, 0);
        } else {
            showWaitingDialog("");
            // The callback passes the original image URL on, so the result message can tell an
            // invite image from a recommendation image.
            new ImageSaver(this).save("share_" + System.currentTimeMillis() + ".jpg", imgUrl, (saved, url) -> InvitingFriendsActivity.this.onShareImageSaved(imgUrl, saved, url), new String[]{""});
        }
    }

    /**
     * The saver's callback is not tied to the main thread, so the dialog and toast work is moved
     * onto the UI thread.
     */
    private void onShareImageSaved(String shareUrl, boolean saved, String url) {
        runOnUiThread(() -> showSaveResult(shareUrl, saved));
    }

    /**
     * Closes the waiting dialog opened by saveShareImage. An image URL that equals shareText,
     * ignoring case, is called the invite image in the toast; any other is called a recommendation
     * image.
     */
    private void showSaveResult(String shareUrl, boolean saved) {
        hideWaitingDialog();
        String strWhat = shareUrl.equalsIgnoreCase(shareText) ? "邀请图片" : "推荐图片";
        if (saved) {
            ToastUtil.show(strWhat + "保存成功!");
        } else {
            ToastUtil.show(strWhat + "保存失败！");

        }
    }


    /**
     * Releases the web view and stops both animations before the base class tears the activity
     * down.
     */
    @Override
    protected void onDestroy() {
        if (webItem != null) {
            webItem.release();
            // Clearing the field makes the pending height runnable in onPageFinished use its own
            // view reference.
            webItem = null;
        }
        if (marqueeView != null) {
            marqueeView.removeAllViews();
        }
        if (animationController != null) {
            animationController.stop();
        }
        // With the controller cleared, a restart already posted through postDelayed finds null and
        // does not play again.
        animationController = null;
        if (ll_bar != null) {
            ll_bar = null;
        }
        // Any exception from stopping the loading animation is swallowed, so teardown always
        // reaches super.onDestroy().
        try {
            if (loadingAnimation != null) {
                loadingAnimation.stop();
            }
            loadingAnimation = null;
        } catch (Exception e) {

        }
        super.onDestroy();

    }

    /**
     * Opens the share dialog with the image, share link, tutorial link and invite page captured on
     * the first data load. These fields may still be null if no data has arrived. A dialog already
     * on screen blocks a second one.
     */
    private void showShareDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            return;
        }
        shareDialog = null;
        EventTracker.onEvent(AppConfig.getContext(), "i_invite_immediate");
        // The dialog's save and copy buttons come back through this listener to saveShareImage and
        // copyShareLink.
        shareDialog = DialogUtils.createShareDialog(this, new ShareDialog.OnShareListener() {
                    @Override
                    public void onSaveImage(String shareUrl) {
                        saveShareImage(shareUrl);
                    }

                    @Override
                    public void onCopyLink(String shareUrl) {
                        copyShareLink(shareUrl);
                    }
                },
                shareText,
                shareUrl,
                inviteTeachUrl,
                inviteUrl
        );
        shareDialog.show();
    }



    /**
     * Shows the special-reward popup with the number of friends and the reward amount. Any earlier
     * popup is closed first, so only one exists at a time. Touching outside does not close it.
     */
    private void showInviteSuccessDialog(int num, String money) {
        dismissDialog();
        View inflate = View.inflate(this, R.layout.dialog_invitingfriends, null);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_value = inflate.findViewById(R.id.tv_value);
        AppCompatImageView cancel = inflate.findViewById(R.id.cancle);
        TextView ok = inflate.findViewById(R.id.ok);
        tv_title.setText("邀请好友特别奖励");
        // num fills the %d slot as an integer, while money is inserted as the text it arrived as.
        tv_value.setText(String.format("你已经成功邀请%d位好友\n额外奖励你%sBDC！", num, money));
        ok.setOnClickListener(this::onInviteDialogConfirm);
        cancel.setOnClickListener(this::onInviteDialogCancel);
        dialog = new CustomViewDialog(this, inflate,
                R.style.TransparentDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Confirming the reward popup closes it and goes straight to the share dialog.
     */
    private void onInviteDialogConfirm(View v) {
        dismissDialog();
        showShareDialog();
    }

    private void onInviteDialogCancel(View v) {
        dismissDialog();
    }


    /**
     * Also clears the reference, so the next showInviteSuccessDialog always builds a fresh dialog.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_invitingfriends;
    }
}
