/*
 * Uses Butter Knife to bind NativeNewsDetailActivity's view fields to views found in a source
 * view. It also routes clicks from seven views to the activity's single onViewClicked method,
 * which has to tell them apart by view id. Some views become both a field and a click source, some
 * only a field, and lv_back, input and collect only a click source. unbind reverses the work: it
 * nulls each field, removes each click listener, and throws if called a second time.
 */
package norrarel.xiaoyu.router.uifor3version.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentenix.warnview.WarnView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.view.GifView;
import norrarel.xiaoyu.router.ui.view.MyNewWebView;
import norrarel.xiaoyu.router.ui.view.MyRecyclerView;
import norrarel.xiaoyu.router.ui.view.RatioImageView;
import norrarel.xiaoyu.router.uifor3version.utils.imageloader.glide.progress.CircleProgressView;

public class NativeNewsDetailActivity_ViewBinding implements Unbinder {
  private NativeNewsDetailActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can remove exactly the listeners set by
   * the constructor.
   */
  private View viewImgShare;

  private View viewImgUpTop;

  private View viewComment;

  private View viewImgNewUser;

  private View viewLvBack;

  private View viewInput;

  private View viewCollect;

  @UiThread
  public NativeNewsDetailActivity_ViewBinding(NativeNewsDetailActivity target) {
    // Uses the window's decor view as the search root, so every id below must be present in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NativeNewsDetailActivity_ViewBinding(final NativeNewsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleLink = Utils.findRequiredViewAsType(source, R.id.tv_title_link, "field 'tvTitleLink'", TextView.class);
    // A view that is both a field and a click target is looked up once. castView then checks its
    // type, and the same reference is used for the listener.
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
    // castView throws if the found view is not a GifView, so a layout change to another view class
    // fails here at bind time.
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", GifView.class);
    viewImgShare = view;
    // The debouncing listener drops taps that come in too fast, so a double tap causes only one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These ids are required. A missing view throws during binding, long before any click code
    // runs.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_upTop, "field 'imgUpTop' and method 'onViewClicked'");
    target.imgUpTop = Utils.castView(view, R.id.img_upTop, "field 'imgUpTop'", ImageView.class);
    viewImgUpTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onViewClicked'");
    target.comment = Utils.castView(view, R.id.comment, "field 'comment'", WarnView.class);
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are bound as fields only and get no click handling here.
    target.newsDatilTopTips = Utils.findRequiredViewAsType(source, R.id.newsDatilTopTips, "field 'newsDatilTopTips'", AutoLinearLayout.class);
    target.proRead = Utils.findRequiredViewAsType(source, R.id.pro_read, "field 'proRead'", CircleProgressView.class);
    target.proItem = Utils.findRequiredViewAsType(source, R.id.pro_item, "field 'proItem'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_newUser, "field 'imgNewUser' and method 'onViewClicked'");
    target.imgNewUser = Utils.castView(view, R.id.img_newUser, "field 'imgNewUser'", AppCompatImageView.class);
    viewImgNewUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field is named myNewWebView, but it is bound to the id webView.
    target.myNewWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'myNewWebView'", MyNewWebView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", FrameLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", RatioImageView.class);
    target.lv_like_and_nolike = Utils.findRequiredViewAsType(source, R.id.lv_like_and_nolike, "field 'lv_like_and_nolike'", LinearLayout.class);
    target.tvLikenum = Utils.findRequiredViewAsType(source, R.id.tv_likenum, "field 'tvLikenum'", TextView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
    target.tvNolike = Utils.findRequiredViewAsType(source, R.id.tv_nolike, "field 'tvNolike'", TextView.class);
    target.imgNolike = Utils.findRequiredViewAsType(source, R.id.img_nolike, "field 'imgNolike'", ImageView.class);
    target.lvDislike = Utils.findRequiredViewAsType(source, R.id.lv_dislike, "field 'lvDislike'", LinearLayout.class);
    target.lvLike = Utils.findRequiredViewAsType(source, R.id.lv_like, "field 'lvLike'", LinearLayout.class);
    // lv_back, input and collect receive click listeners but are never stored on the activity. The
    // handler can reach them only through the View argument.
    view = Utils.findRequiredView(source, R.id.lv_back, "method 'onViewClicked'");
    viewLvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.input, "method 'onViewClicked'");
    viewInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect, "method 'onViewClicked'");
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeNewsDetailActivity target = this.target;
    // target is cleared before anything else, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the views be freed once the activity no longer uses them.
    target.tvTitle = null;
    target.tvTitleLink = null;
    target.imgShare = null;
    target.recycleview = null;
    target.imgUpTop = null;
    target.comment = null;
    target.newsDatilTopTips = null;
    target.proRead = null;
    target.proItem = null;
    target.imgNewUser = null;
    target.myNewWebView = null;
    target.scrollView = null;
    target.progressBar = null;
    target.adContainer = null;
    target.banner = null;
    target.lv_like_and_nolike = null;
    target.tvLikenum = null;
    target.imgLike = null;
    target.tvNolike = null;
    target.imgNolike = null;
    target.lvDislike = null;
    target.lvLike = null;

    // Removing the listeners drops their reference to the activity. The listener-holding views are
    // then nulled, too.
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
    viewImgUpTop.setOnClickListener(null);
    viewImgUpTop = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewImgNewUser.setOnClickListener(null);
    viewImgNewUser = null;
    viewLvBack.setOnClickListener(null);
    viewLvBack = null;
    viewInput.setOnClickListener(null);
    viewInput = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
  }
}
