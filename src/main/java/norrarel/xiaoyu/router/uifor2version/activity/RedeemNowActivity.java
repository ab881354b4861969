/*
 * Shows the redeem screen: the current exchange rate, the user's balance, a price-trend page, a
 * rule page, three redemption entries and a marquee of recent withdrawals. initView prepares the
 * title bar, web views and scroll listener, shows a waiting dialog and asks the presenter to load.
 * The presenter reports back through onDataLoaded, which fills the views from the loaded bean and
 * keeps that bean for later clicks. A redemption entry opens the URL from that bean, or an empty
 * URL if nothing has loaded yet. Scrolling fades the title bar in, and onDestroy releases both web
 * views before the activity is torn down.
 */
package norrarel.xiaoyu.router.uifor2version.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.model.RedeemNowBean;
import norrarel.xiaoyu.router.mylistener.StringCallback;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.ui.activity.WebViewActivity;
import norrarel.xiaoyu.router.ui.view.DataCallback2;
import norrarel.xiaoyu.router.ui.view.ListFunctionItem;
import norrarel.xiaoyu.router.ui.view.MyWebView;
import norrarel.xiaoyu.router.ui.view.sticky.ObservableScrollView;
import norrarel.xiaoyu.router.uifor2version.presenter.RedeemNowPresenter;
import norrarel.xiaoyu.router.utils.DialogUtils;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.NumberAnimator;
import norrarel.xiaoyu.router.utils.ScreenUtils;
import norrarel.xiaoyu.router.utils.SpUtils;
import norrarel.xiaoyu.router.utils.SpanUtils;
import norrarel.xiaoyu.router.utils.marquee.MarqueeItem;
import norrarel.xiaoyu.router.utils.marquee.MarqueeView;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

public class RedeemNowActivity extends BaseActivity implements DataCallback2<RedeemNowBean> {

    @BindView(R.id.web_trend)
    MyWebView webTrend;
    @BindView(R.id.web_rule)
    MyWebView webRule;
    @BindView(R.id.lfi_shop)
    ListFunctionItem lfiShop;
    @BindView(R.id.lfi_zfb)
    ListFunctionItem lfiZfb;
    @BindView(R.id.lfi_wx)
    ListFunctionItem lfiWx;
    @BindView(R.id.tv_rateofexchange)
    TextView tvRateofexchange;
    @BindView(R.id.tv_myassets)
    TextView tvMyassets;
    @BindView(R.id.id_scrollview)
    ObservableScrollView idScrollview;
    @BindView(R.id.ll_bar_item)
    AutoLinearLayout barItem;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.lv_back)
    LinearLayout lvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_back_img)
    ImageView backImg;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;

    /**
     * The presenter receives this activity both as a context and as the DataCallback2 that gets
     * onDataLoaded. It is built with the activity object itself, before any view is bound.
     */
    private RedeemNowPresenter presenter = new RedeemNowPresenter(this, this);


    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.setupStatusBar(this);
        // The colour 0xffffff has a zero alpha byte, so the title bar starts fully transparent
        // over the header.
        rlTitle.setBackgroundColor(0xffffff);
        tvTitle.setText("立即兑换");
        tvTitle.setTextColor(Color.WHITE);
        backImg.setImageResource(R.mipmap.icon_back2);
        tvRateofexchange.setTypeface(AppConfig.dinTypeface);
        tvMyassets.setTypeface(AppConfig.dinTypeface);
        idScrollview.setScrollViewListener((scrollView, l, t, oldl, oldt) ->
                onScrollChanged(scrollView, l, t, oldl, oldt));
        // Keeps the trend view at 464/750 of the screen width. Multiplying before dividing keeps
        // integer precision: a width of 1080 gives 464*1080/750 = 668.
        final int web_height = 464 * ScreenUtils.getScreenWidth() / 750;
        ViewGroup.LayoutParams layoutParams = webTrend.getLayoutParams();
        layoutParams.height = web_height;
        LogUtils.log("higth:" + web_height);
        webTrend.setLayoutParams(layoutParams);
        webTrend.setLayerType(View.LAYER_TYPE_NONE, null);
        webTrend.setHorizontalScrollBarEnabled(false);
        webTrend.setVerticalScrollBarEnabled(false);
        webTrend.setWebViewClient(new RedeemNowWebViewClient());
        webRule.setLayerType(View.LAYER_TYPE_NONE, null);
        webRule.setWebViewClient(new WebViewClient());
        showWaitingDialog("加载中...");
        presenter.loadData();
        // Show the exchange-rate tip only once per phone number
        if (SpUtils.getBoolean("dialogforDaysTask" + SpUtils.getString("phone", "", this), true, this)) {
            SpUtils.putBoolean("dialogforDaysTask" + SpUtils.getString("phone", "", this), false, this);
            DialogUtils.showDialog(this, "温馨提醒", "小鸟币兑换价会根据用户所创造的价值而浮动，记得挑贵的时候兑换，或者也可以直接进行消费！", "我知道了", null);
        }
    }

    /**
     * This is the scroll distance over which the bar fades in. A value of 0 means it has not been
     * measured yet, because view heights are only known after layout.
     */
    int scrollThreshold = 0;

    // Fades the title bar in as the header scrolls out of view
    private void onScrollChanged(ObservableScrollView scrollView, int x, int y,
                                 int oldX, int oldY) {
        // Measured on the first scroll event, after layout: the header height minus the bar
        // height, e.g. 400 - 100 = 300.
        if (scrollThreshold == 0)
            scrollThreshold = viewBg.getHeight() - barItem.getHeight();
        // At the very top the bar returns to the transparent colour at full alpha, so only the
        // header shows.
        if (x == 0 && y == 0) {
            barItem.setBackgroundColor(0xffffff);
            barItem.setAlpha(1);
        } else {
            // Once the page has scrolled, the bar gets an opaque background and its alpha follows
            // the scroll position.
            barItem.setBackgroundColor(0xff1E2A39);
            if (y > scrollThreshold) {
                if (barItem.getAlpha() != 1) {
                    barItem.setAlpha(1);
                }
            } else if (y == scrollThreshold) {
                barItem.setAlpha(1);
            } else {
                // Below the threshold, alpha rises linearly: y = 150 with a threshold of 300 gives
                // 0.5. At or past the threshold, alpha stays at 1.
                float alpha = (float) y / scrollThreshold;
                barItem.setAlpha(alpha);
            }
        }
    }

    class RedeemNowWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Handles the back button and the three redemption entries. Each entry logs its own event name
     * before it opens its page.
     */
    @OnClick({R.id.lv_back, R.id.lfi_shop, R.id.lfi_zfb, R.id.lfi_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lv_back:
                finish();
                break;
            case R.id.lfi_shop:
                EventTracker.onEvent(AppConfig.getContext(), "i_widthdraw_shop");
                // Before data has loaded, the bean is null and an empty URL is passed on.
                WebViewActivity.start(this, redeemNowBean == null ? "" : redeemNowBean.getShop_url());
                break;
            case R.id.lfi_zfb:
                EventTracker.onEvent(AppConfig.getContext(), "i_widthdraw_alipay");
                WebViewActivity.start(this, redeemNowBean == null ? "" : redeemNowBean.getAlipay_url());
                break;
            case R.id.lfi_wx:
                EventTracker.onEvent(AppConfig.getContext(), "i_widthdraw_wx");
                // The WeChat entry opens through startWithRef with true, unlike the other two
                // entries.
                WebViewActivity.startWithRef(this, redeemNowBean == null ? "" : redeemNowBean.getWeixin_url(), true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Both web views are released before super.onDestroy, and the fields are then cleared.
        if (webRule != null) {
            webRule.release();
        }
        if (webTrend != null) {
            webTrend.release();
        }
        webRule = null;
        webTrend = null;
        super.onDestroy();
    }

    RedeemNowBean redeemNowBean;

    @Override
    public void onDataLoaded(RedeemNowBean data) {
        // Kept so later clicks on the redemption entries can read their URLs.
        redeemNowBean = data;
        webTrend.loadUrl(data.getPrice_url());
        webRule.loadUrl(data.getDec_url());
        try {
            // The rate text is rebuilt with each value the animator reports, over a duration of
            // 300. The price string must parse as a float.
            NumberAnimator.animate(Float.valueOf(data.getBdc_price()).floatValue(), 300L, new StringCallback() {
                @Override
                public void onUpdate(String s) {
                    tvRateofexchange.setText(SpanUtils.format("1BDC=" + s, "元", "", ScreenUtils.dp2px(17.0F)));
                }
            });
        } catch (Exception ex) {
            // If parsing or animating throws, the raw price string is shown without animation.
            tvRateofexchange.setText(SpanUtils.format("1BDC=" + data.getBdc_price(), "元", "", ScreenUtils.dp2px(17.0F)));
        }
        // The balance is shown as points followed by approximate money, e.g. "120 BDC≈6元".
        tvMyassets.setText(data.getPoint() + " BDC≈" + data.getTotal_money() + "元");
        lfiShop.setItemInfo(data.getShop_dec());
        showWithdrawList(data.getWithdraw_list());
    }

    /**
     * Builds one marquee item for each withdrawal: the avatar, then the nickname and text, then
     * the amount followed by 元.
     */
    private void showWithdrawList(List<RedeemNowBean.WithdrawListBean> list) {
        List<MarqueeItem> objects = new ArrayList<>();
        for (RedeemNowBean.WithdrawListBean bean : list) {
            MarqueeItem marqueeItem = new MarqueeItem();
            marqueeItem.setAvatar(bean.getAvatar());
            String text = bean.getNickname() + bean.getText();
            SpannableString spannableString = new SpannableString(text + bean.getTotal_money() + "元");
            // The red span starts after the nickname and text and ends one character before the
            // end. It colours the amount but not the final 元: a 10-character text with amount "5"
            // gives a span from 10 to 11.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F54137")), text.length(), spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            marqueeItem.setText(spannableString);
            objects.add(marqueeItem);
        }
        MarqueeView mv = (MarqueeView) findViewById(R.id.marqueeView);
        mv.setImage(true);
        mv.setItems(objects);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_redeemnow;
    }
}
