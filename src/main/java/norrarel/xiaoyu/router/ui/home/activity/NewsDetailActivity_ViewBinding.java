/*
 * Binds each of the activity's 24 @BindView fields to its view in the inflated layout, and clears
 * them all again on unbind. The constructor looks each id up in the source view and assigns the
 * cast result straight into the activity's fields, which therefore cannot be private. unbind works
 * only once: it drops the target reference first, and a second call throws.
 */
package norrarel.xiaoyu.router.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.GifView;
import norrarel.xiaoyu.router.common.widget.progress.CircleProgressView;
import norrarel.xiaoyu.router.ui.common.webview.NewsWebView;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private NewsDetailActivity target;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or its view is of another type. A layout change must therefore keep every id and
    // type below.
    target.lvBack = Utils.findRequiredViewAsType(source, R.id.lv_back, "field 'lvBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleLink = Utils.findRequiredViewAsType(source, R.id.tv_title_link, "field 'tvTitleLink'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.allBarItem = Utils.findRequiredViewAsType(source, R.id.all_bar_item, "field 'allBarItem'", LinearLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", NewsWebView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.backtop = Utils.findRequiredViewAsType(source, R.id.backtop, "field 'backtop'", ImageView.class);
    target.imgNewUser = Utils.findRequiredViewAsType(source, R.id.img_newUser, "field 'imgNewUser'", ImageView.class);
    target.proRead = Utils.findRequiredViewAsType(source, R.id.pro_read, "field 'proRead'", CircleProgressView.class);
    target.proItem = Utils.findRequiredViewAsType(source, R.id.pro_item, "field 'proItem'", RelativeLayout.class);
    target.newsDatilTopTips = Utils.findRequiredViewAsType(source, R.id.newsDatilTopTips, "field 'newsDatilTopTips'", LinearLayout.class);
    target.loadingGif = Utils.findRequiredViewAsType(source, R.id.loading_gif, "field 'loadingGif'", GifView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", LinearLayout.class);
    target.headerRecommendread = Utils.findRequiredViewAsType(source, R.id.header_recommendread, "field 'headerRecommendread'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before the fields are cleared; the local copy keeps it reachable for
    // the nulling below.
    this.target = null;

    // Nulling every view field lets the views be collected after unbind. Activity code that runs
    // later must expect null here, as onPageFinished already does for webView.
    target.lvBack = null;
    target.tvTitle = null;
    target.tvTitleLink = null;
    target.rlTitle = null;
    target.allBarItem = null;
    target.rlBottom = null;
    target.progressBar = null;
    target.banner = null;
    target.adContainer = null;
    target.webView = null;
    target.recycleview = null;
    target.scrollView = null;
    target.backtop = null;
    target.imgNewUser = null;
    target.proRead = null;
    target.proItem = null;
    target.newsDatilTopTips = null;
    target.loadingGif = null;
    target.dialog = null;
    target.headerRecommendread = null;
    target.container = null;
    target.title = null;
    target.icon = null;
    target.time = null;
  }
}
