/*
 * Shows three full-screen guide images in a pager, with one point view per page. A start button
 * appears only on the last page, and toNext leaves for the main screen or the login screen.
 * initView clears a per-phone guide flag, fills guideList, then builds the pager. loadGuideData
 * must run first, because addPointViews reads guideList before setupViewPager's own null check.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.model.LaunchAdvBean;
import norrarel.xiaoyu.router.ui.common.MainActivity;
import norrarel.xiaoyu.router.ui.common.login.LoginActivity;
import norrarel.xiaoyu.router.mylistener.ItemClickListener;
import norrarel.xiaoyu.router.ui.adapter.adv.AdvPagerAdapter;
import norrarel.xiaoyu.router.ui.view.PointView;
import norrarel.xiaoyu.router.utils.ImageLoader2;
import norrarel.xiaoyu.router.utils.SpUtils;

/**
 * 引导页
 */
public class OpenScreenActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.linerLayout_points)
    LinearLayout linerLayout_points;
    @BindView(R.id.button_start)
    TextView button_start;
    /**
     * The pages to show, filled by loadGuideData.
     */
    List<LaunchAdvBean> guideList;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_openscreen;
    }

    // 视图设置前
    @Override
    public void setInfo() {
        // Android requires window features to be requested before content is added, hence these
        // run before super.setInfo.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.setInfo();
    }

    @Override
    public void initView() {
        super.initView();
        // The key joins "GUIDEList" with the stored phone, so the flag is kept per phone.
        SpUtils.putBoolean("GUIDEList" + SpUtils.getString("phone", "", this), false, this);
        // 禁止侧滑手势
        setSwipeBackEnable(false);

        loadGuideData();
        setupViewPager();

    }

    //引导页数据加载
    public void loadGuideData() {
        // Each call appends three more entries; the list is never cleared.
        if (guideList == null) {
            guideList = new ArrayList<>();
        }
        LaunchAdvBean bean = new LaunchAdvBean();
        // The url here holds a drawable resource id, which createPageView passes to ImageLoader2.
        bean.setUrl(R.mipmap.launchstep_1);
        LaunchAdvBean bean2 = new LaunchAdvBean();
        bean2.setUrl(R.mipmap.launchstep_2);
        LaunchAdvBean bean3 = new LaunchAdvBean();
        bean3.setUrl(R.mipmap.launchstep_3);
        guideList.add(bean);
        guideList.add(bean2);
        guideList.add(bean3);
    }



    public void setupViewPager() {
        addPointViews();
        if (guideList == null) {
            guideList = new ArrayList<>();
        }

        OpenScreenActivity activity = this;

        // Page views are built on demand through createPageView.
        AdvPagerAdapter adapter = new AdvPagerAdapter(this, false, guideList, (context, position, bean) -> activity.createPageView(context, position, bean));
        viewPager.setAdapter(adapter);
        //设置viewPager的缓存页
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                updatePoints(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Assumes at least one point view exists, which holds here because loadGuideData adds
        // three entries.
        viewPager.setCurrentItem(0);
        ((PointView) linerLayout_points.getChildAt(0)).select();
    }

    private View createPageView(Context context, int position, LaunchAdvBean bean) {
        View pageView = LayoutInflater.from(context).inflate(R.layout.layout_image, null);
        AppCompatImageView imageView = (AppCompatImageView) pageView.findViewById(R.id.image);
        ImageLoader2.load(this, imageView, bean.getUrl());
        // Tapping an image opens that entry's web URL in WebViewActivity.
        imageView.setOnClickListener(new ItemClickListener<LaunchAdvBean>(bean, imageView, position) {
            @Override
            public void onItemClick(View v, LaunchAdvBean this_bean, Object o, int position) {
                WebViewActivity.start(OpenScreenActivity.this, this_bean.getWeburl());

            }
        });
        return pageView;
    }

    private void addPointViews() {
        for (int i = 0; i < guideList.size(); i++) {
            PointView pointView = new PointView(this);
            // Points are created hidden, so select and deselect change their state without showing
            // it.
            pointView.setVisibility(View.GONE);
            linerLayout_points.addView(pointView);
        }
    }

    /**
     * Selects the point for page and deselects the rest. The start button is visible only when
     * page is the last index, for example page 2 of three points.
     */
    private void updatePoints(int page) {
        for (int i = 0; i < linerLayout_points.getChildCount(); i++) {
            if (page == linerLayout_points.getChildCount() - 1) {
                button_start.setVisibility(View.VISIBLE);
            } else {
                button_start.setVisibility(View.GONE);
            }

            if (page == i) {
                ((PointView) linerLayout_points.getChildAt(i)).select();
            } else {
                ((PointView) linerLayout_points.getChildAt(i)).deselect();
            }
        }
    }

    public void toNext(View view) {
        // The main screen opens only when both the access token and the phone are stored and
        // non-empty; otherwise login opens. finish removes the guide from the back stack either
        // way.
        if (!TextUtils.isEmpty(SpUtils.getString("access_token", this)) && !TextUtils.isEmpty(SpUtils.getString("phone", this))) {
            jumpToActivity(MainActivity.class);
        } else {
            jumpToActivity(LoginActivity.class);
        }
        finish();
    }

}
