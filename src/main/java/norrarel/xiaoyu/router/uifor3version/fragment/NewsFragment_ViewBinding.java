/*
 * Links NewsFragment's view fields to views in the inflated layout by id, and routes taps on the
 * up-arrow and the error panel to onViewClicked; unbind undoes both. Each lookup throws if the id
 * is missing or the view has another type, and the message names the field. The taps go through
 * DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package norrarel.xiaoyu.router.uifor3version.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoFrameLayout;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.view.GifView;
import norrarel.xiaoyu.router.common.widget.NewsListRecyclerView;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View viewImgUpTop;

  private View viewToaster;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    target.tvNews = Utils.findRequiredViewAsType(source, R.id.tvNews, "field 'tvNews'", TextView.class);
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rvNews'", NewsListRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    // This view is both a field and a click source, so it is found once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.img_upTop, "field 'imgUpTop' and method 'onViewClicked'");
    target.imgUpTop = Utils.castView(view, R.id.img_upTop, "field 'imgUpTop'", ImageView.class);
    viewImgUpTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toaster, "field 'toaster' and method 'onViewClicked'");
    target.toaster = Utils.castView(view, R.id.toaster, "field 'toaster'", AutoFrameLayout.class);
    viewToaster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.news_progress, "field 'progress'", GifView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNews = null;
    target.rvNews = null;
    target.refreshLayout = null;
    target.imgUpTop = null;
    target.tvError = null;
    target.toaster = null;
    target.progress = null;

    // Removing the listeners drops the last references they hold to the fragment.
    viewImgUpTop.setOnClickListener(null);
    viewImgUpTop = null;
    viewToaster.setOnClickListener(null);
    viewToaster = null;
  }
}
