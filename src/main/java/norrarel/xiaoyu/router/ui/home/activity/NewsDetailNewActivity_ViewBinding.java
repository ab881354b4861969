/*
 * Binds the views of a news-detail layout to fields of a NewsDetailNewActivity and later clears
 * them. The constructor looks up each id under the given root view and stores the result, cast to
 * the field's type, on the target; unbind drops the target and sets each of those fields back to
 * null. The two methods work as a pair: bind once, then unbind once. The constructor is marked to
 * run on the UI thread, and after unbind the target's view fields must not be used.
 */
package norrarel.xiaoyu.router.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.GifView;
import norrarel.xiaoyu.router.common.widget.progress.CircleProgressView;
import norrarel.xiaoyu.router.ui.common.webview.NewsWebView;

public class NewsDetailNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set by the constructor and reset to null by unbind, which is
   * how a second unbind call is detected.
   */
  private NewsDetailNewActivity target;

  /**
   * Every lookup is required: if the root view has no view with an id, or the found view can't be
   * cast to the given class, ButterKnife throws IllegalStateException naming the quoted field, so
   * the layout must contain all these ids with matching widget types.
   */
  @UiThread
  public NewsDetailNewActivity_ViewBinding(NewsDetailNewActivity target, View source) {
    this.target = target;

    // Fields are written straight onto the target, so each must be non-private on
    // NewsDetailNewActivity; the lookups are independent of each other, so their order does not
    // matter.
    target.lvBack = Utils.findRequiredViewAsType(source, R.id.lv_back, "field 'lvBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleLink = Utils.findRequiredViewAsType(source, R.id.tv_title_link, "field 'tvTitleLink'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.allBarItem = Utils.findRequiredViewAsType(source, R.id.all_bar_item, "field 'allBarItem'", LinearLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
    target.goreply = Utils.findRequiredViewAsType(source, R.id.goreply, "field 'goreply'", TextView.class);
    target.replycount = Utils.findRequiredViewAsType(source, R.id.replycount, "field 'replycount'", TextView.class);
    target.talkstatus = Utils.findRequiredViewAsType(source, R.id.talkstatus, "field 'talkstatus'", ImageView.class);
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
    target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SmartRefreshLayout.class);
    target.talkreview = Utils.findRequiredViewAsType(source, R.id.talkreview, "field 'talkreview'", RecyclerView.class);
    // The id here is talkcount while the field is talkacount, and the quoted text uses the field
    // name; renaming either side needs the matching change here.
    target.talkacount = Utils.findRequiredViewAsType(source, R.id.talkcount, "field 'talkacount'", TextView.class);
    target.havetalk = Utils.findRequiredViewAsType(source, R.id.havetalk, "field 'havetalk'", TextView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.ll_talkarea = Utils.findRequiredViewAsType(source, R.id.ll_talkarea, "field 'll_talkarea'", LinearLayout.class);
    // findRequiredView does no cast and returns a plain View, so any widget type under
    // interest_btn is accepted and the field's declared type must be able to hold a View.
    target.mInterestBtn = Utils.findRequiredView(source, R.id.interest_btn, "field 'mInterestBtn'");
    target.mInterestIcon = Utils.findRequiredViewAsType(source, R.id.interest_icon, "field 'mInterestIcon'", AppCompatImageView.class);
    target.mInterestText = Utils.findRequiredViewAsType(source, R.id.interest_text, "field 'mInterestText'", AppCompatTextView.class);
    // Same untyped lookup as mInterestBtn, while its icon below is cast to AppCompatImageView.
    target.mDisinterestBtn = Utils.findRequiredView(source, R.id.dis_interest_btn, "field 'mDisinterestBtn'");
    target.mDisinterestIcon = Utils.findRequiredViewAsType(source, R.id.dis_interest_icon, "field 'mDisinterestIcon'", AppCompatImageView.class);
    target.item_interest = Utils.findRequiredViewAsType(source, R.id.item_interest, "field 'item_interest'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailNewActivity target = this.target;
    // A second unbind, or one after the target was already cleared, fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding keeps no reference to the activity once this call returns.
    this.target = null;

    // Nulls the same set of fields the constructor filled, so the views are no longer reachable
    // through the activity; code touching these fields after unbind gets null.
    target.lvBack = null;
    target.tvTitle = null;
    target.tvTitleLink = null;
    target.rlTitle = null;
    target.allBarItem = null;
    target.rlBottom = null;
    target.share = null;
    target.goreply = null;
    target.replycount = null;
    target.talkstatus = null;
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
    target.swiprefresh = null;
    target.talkreview = null;
    target.talkacount = null;
    target.havetalk = null;
    target.ll_nodata = null;
    target.ll_talkarea = null;
    target.mInterestBtn = null;
    target.mInterestIcon = null;
    target.mInterestText = null;
    target.mDisinterestBtn = null;
    target.mDisinterestIcon = null;
    target.item_interest = null;
  }
}
