/*
 * Base for every Fragment. It inflates getLayoutId(), binds ButterKnife and calls initViews in
 * onCreateView, and fires onLazyInitView once per created view. That happens once the view exists,
 * the fragment's visibility hint is true, and any parent fragment is also marked visible. Both
 * onActivityCreated and setUserVisibleHint try the lazy call, because either can come last.
 */
package norrarel.xiaoyu.router.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：加载 getLayoutId() 的布局，绑定 ButterKnife 后调用 initViews
 */
public abstract class BaseFragment extends Fragment {
    /**
     * 打开频道管理页的请求码，与 BaseActivity.statusBarMode 相同
     */
    public static final int pageState = BaseActivity.statusBarMode;

    protected FragmentActivity _mActivity;
    private Unbinder unbinder;
    /**
     * Set when the lazy call fires and cleared in onDestroyView, so each new view gets exactly one
     * call.
     */
    private boolean lazyInited;

    public abstract int getLayoutId();

    public void initViews() {
    }

    /**
     * 页面第一次对用户可见时调用一次（视图重建后再调用一次）
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that is already marked visible when its view is created.
        dispatchLazyInit(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a fragment that becomes visible later, for example by paging. The state bundle is
        // not available here, so the lazy call gets null. When the hint arrives before the view
        // exists, getView() is null and the onActivityCreated path handles it instead.
        dispatchLazyInit(null);
    }

    private void dispatchLazyInit(Bundle savedInstanceState) {
        Fragment parent = getParentFragment();
        // A child fragment inside a hidden parent is not initialised, even if its own hint is
        // true.
        if (!lazyInited && getView() != null && getUserVisibleHint()
                && (parent == null || parent.getUserVisibleHint())) {
            lazyInited = true;
            onLazyInitView(savedInstanceState);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity. Any other host makes this cast throw during attach.
        _mActivity = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a view created again, for example after the pager drops and rebuilds it,
        // triggers onLazyInitView again.
        lazyInited = false;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
