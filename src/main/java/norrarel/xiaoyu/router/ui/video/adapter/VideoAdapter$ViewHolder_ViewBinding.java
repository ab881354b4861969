/*
 * Butter Knife binding for one video list row. ButterKnife.bind, called from
 * VideoAdapter.ViewHolder's constructor, reaches this constructor with the row's root view as
 * source, and each of the seventeen holder fields is looked up by resource id and expected class.
 * unbind() later releases every field it set, and after that the binding is spent.
 */
package norrarel.xiaoyu.router.ui.video.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;
import com.zalnera.videoplayer.PPTVVideoView;

import norrarel.xiaoyu.router.R;

public class VideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is null once unbind() has run, and that null is the only record that the bindings were
   * cleared.
   */
  private VideoAdapter.ViewHolder target;

  @UiThread
  public VideoAdapter$ViewHolder_ViewBinding(VideoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required. A missing id or a view of another class throws with the quoted
    // field name in its message, so item_videofragment must provide all seventeen ids with
    // matching view types.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RCImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", PPTVVideoView.class);
    target.ll_control = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'll_control'", LinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.alltime = Utils.findRequiredViewAsType(source, R.id.alltime, "field 'alltime'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageView.class);
    // The like and share icons and counts are bound apart from their ll_dianzan and ll_share
    // containers, which are the views VideoAdapter gives click handlers.
    target.iv_dianzan = Utils.findRequiredViewAsType(source, R.id.iv_dianzan, "field 'iv_dianzan'", ImageView.class);
    target.tv_dianzan = Utils.findRequiredViewAsType(source, R.id.tv_dianzan, "field 'tv_dianzan'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.istop = Utils.findRequiredViewAsType(source, R.id.istop, "field 'istop'", TextView.class);
    target.allscreen = Utils.findRequiredViewAsType(source, R.id.allscreen, "field 'allscreen'", ImageView.class);
    target.ll_dianzan = Utils.findRequiredViewAsType(source, R.id.ll_dianzan, "field 'll_dianzan'", LinearLayout.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapter.ViewHolder target = this.target;
    // A second unbind call throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the holder no longer references its views. Code must not touch them
    // after unbind.
    target.icon = null;
    target.name = null;
    target.video = null;
    target.ll_control = null;
    target.time = null;
    target.alltime = null;
    target.seekbar = null;
    target.status = null;
    target.iv_dianzan = null;
    target.tv_dianzan = null;
    target.iv_share = null;
    target.tv_share = null;
    target.content = null;
    target.istop = null;
    target.allscreen = null;
    target.ll_dianzan = null;
    target.ll_share = null;
  }
}
