/*
 * Connects MyWalletActivity's fields to views in its layout by id and routes their clicks. The
 * constructor looks up each required view under source and casts it to the field's type. For the
 * four clickable views (back, history, must-see and withdraw) it keeps a reference and installs a
 * debouncing listener that forwards to target.onClick. unbind reverses all of this once: it clears
 * the fields and the listeners, and a second call throws.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.view.MyWebView;
import norrarel.xiaoyu.router.ui.view.PersonalViewpager;
import norrarel.xiaoyu.router.ui.view.sticky.ObservableScrollView;

public class MyWalletActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private MyWalletActivity target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the target's
     * fields have been nulled.
     */
    private View lvBackView;
    private View tvRightView;
    private View tvMustseeView;
    private View tvWhthdrawView;

    @UiThread
    public MyWalletActivity_ViewBinding(MyWalletActivity target) {
        // Uses the window's decor view as the lookup root, so ids are searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
        this.target = target;

        View view;
        // If the id is not found, the lookup fails with an error that includes this description
        // string.
        view = Utils.findRequiredView(source, R.id.lv_back, "field 'lvBack' and method 'onClick'");
        target.lvBack = Utils.castView(view, R.id.lv_back, "field 'lvBack'", LinearLayout.class);
        lvBackView = view;
        // The debouncing listener ignores repeated clicks in quick succession, so a double tap
        // does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.backImg = Utils.findRequiredViewAsType(source, R.id.lv_back_img, "field 'backImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvMywellet = Utils.findRequiredViewAsType(source, R.id.tv_mywellet, "field 'tvMywellet'", TextView.class);
        target.tvAllmoney = Utils.findRequiredViewAsType(source, R.id.tv_allmoney, "field 'tvAllmoney'", TextView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_mustsee, "field 'tvMustsee' and method 'onClick'");
        target.tvMustsee = Utils.castView(view, R.id.tv_mustsee, "field 'tvMustsee'", TextView.class);
        tvMustseeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_whthdraw, "field 'tvWhthdraw' and method 'onClick'");
        target.tvWhthdraw = Utils.castView(view, R.id.tv_whthdraw, "field 'tvWhthdraw'", TextView.class);
        tvWhthdrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tagItem = Utils.findRequiredViewAsType(source, R.id.tag_item, "field 'tagItem'", AutoLinearLayout.class);
        target.barItem = Utils.findRequiredViewAsType(source, R.id.ll_bar_item, "field 'barItem'", AutoLinearLayout.class);
        target.viewpagerLayout = Utils.findRequiredViewAsType(source, R.id.viewpager_layout, "field 'viewpagerLayout'", AutoFrameLayout.class);
        target.idScrollview = Utils.findRequiredViewAsType(source, R.id.id_scrollview, "field 'idScrollview'", ObservableScrollView.class);
        target.tag1Item1 = Utils.findRequiredViewAsType(source, R.id.tag1_item1, "field 'tag1Item1'", AutoLinearLayout.class);
        target.tag1Item2 = Utils.findRequiredViewAsType(source, R.id.tag1_item2, "field 'tag1Item2'", TextView.class);
        target.mywalletWeb = Utils.findRequiredViewAsType(source, R.id.mywallet_web, "field 'mywalletWeb'", MyWebView.class);
        // viewBg is declared as a plain View, so no cast is needed.
        target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", PersonalViewpager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so the field can be nulled first while the target's fields are still
        // cleared below.
        MyWalletActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.lvBack = null;
        target.tvTitle = null;
        target.backImg = null;
        target.tvRight = null;
        target.rlTitle = null;
        target.tvMywellet = null;
        target.tvAllmoney = null;
        target.tvTotalMoney = null;
        target.tvMustsee = null;
        target.tvWhthdraw = null;
        target.tagItem = null;
        target.barItem = null;
        target.viewpagerLayout = null;
        target.idScrollview = null;
        target.tag1Item1 = null;
        target.tag1Item2 = null;
        target.mywalletWeb = null;
        target.viewBg = null;
        target.viewpager = null;

        // Listeners are removed through the saved views, because the target's fields were already
        // nulled above.
        lvBackView.setOnClickListener(null);
        lvBackView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvMustseeView.setOnClickListener(null);
        tvMustseeView = null;
        tvWhthdrawView.setOnClickListener(null);
        tvWhthdrawView = null;
    }
}
