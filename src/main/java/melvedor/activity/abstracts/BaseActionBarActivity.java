/*
 * Base page that sets its layout in onCreate when getLayoutId returns non-zero, and binds
 * ButterKnife views every time a layout is set. Subclasses supply initViews and fillViews. This
 * class never calls them itself.
 */
package melvedor.activity.abstracts;

import android.os.Bundle;

import butterknife.ButterKnife;

import ixbedex.qingmo.app.activity.QMBaseActivity;

/**
 * 带 ActionBar 的页面：getLayoutId 不为 0 时在 onCreate 里设置布局，为 0 时由子类自己调用 setContentLayout
 */
public abstract class BaseActionBarActivity extends QMBaseActivity {

    protected abstract int getLayoutId();

    public abstract void initViews();

    public abstract void fillViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId is called twice here, so it should return the same value each time.
        if (getLayoutId() != 0) {
            setContentLayout(getLayoutId(), false);
        }
    }

    /**
     * 设置布局并绑定控件
     *
     * @param isHasActHead 布局是否已包含自定义actionbar
     */
    public void setContentLayout(int layoutResID, boolean isHasActHead) {
        setContentViewRaw(layoutResID, isHasActHead);
        // Binding has to come after the content view is set, otherwise the annotated views are not
        // in the hierarchy yet.
        ButterKnife.bind(this);
    }

    public void setTitleText(String title) {
        setActionBarTitle(title);
    }
}
