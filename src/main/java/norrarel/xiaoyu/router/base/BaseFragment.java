/*
 * Base fragment that inflates getLayoutId, binds views and then runs the setup hooks in a fixed
 * order. It registers with EventBus when the view is created and unregisters when the view is
 * destroyed. The loading and back-press helpers delegate to a BaseActivity host.
 */
package norrarel.xiaoyu.router.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * 旧版 Fragment 基类：加载布局并绑定控件，依次调用 initView、onViewCreated、initData、loadData；
 * 有 @Subscribe 方法的子类自动注册 EventBus
 */
public abstract class BaseFragment extends Fragment {
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Bound to the inflated view, because the fragment's own view is not set until this method
        // returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guards against registering twice when the view is created again while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (Exception e) {
                // 没有 @Subscribe 方法的子类不注册
            }
        }
        initView(view);
        // The one-argument hook is separate from the framework's two-argument one. It runs after
        // initView and before initData and loadData.
        onViewCreated(view);
        initData();
        loadData();
    }

    public void initView(View view) {
    }

    public void onViewCreated(View view) {
    }

    public void initData() {
    }

    public void loadData() {
    }

    public void showLoading(String message) {
        // These helpers do nothing unless the host activity is a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showWaitingDialog(message);
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideWaitingDialog();
        }
    }

    public void openActivity(Class<?> target) {
        startActivity(new Intent(getActivity(), target));
    }

    /**
     * 返回键先交给 Fragment，返回 true 表示已处理
     */
    public boolean onBackPressed() {
        // The default of false lets the activity handle back itself.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onViewCreated, so no events arrive once the view is
        // gone.
        EventBus.getDefault().unregister(this);
    }
}
