/*
 * Binds the media row of HomeItemAdapter.ViewHolder5: a cover ImageView, the title, play-count,
 * duration and provider-name TextViews, a RoundImageView for the provider avatar, and the
 * layout_content view. unbind() nulls all seven.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralio.sdk.uibase.ui.widget.RoundImageView;

import norrarel.xiaoyu.router.R;

public class HomeItemAdapter$ViewHolder5_ViewBinding implements Unbinder {
  private HomeItemAdapter.ViewHolder5 target;

  @UiThread
  public HomeItemAdapter$ViewHolder5_ViewBinding(HomeItemAdapter.ViewHolder5 target, View source) {
    this.target = target;

    // Field names do not follow the ids here; for example, iv_media_cover fills mMediaCoverIv. The
    // quoted descriptions carry the field names for error messages.
    target.mMediaCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_media_cover, "field 'mMediaCoverIv'", ImageView.class);
    target.mMediaTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_media_title, "field 'mMediaTitleTv'", TextView.class);
    target.mPlayCountTv = Utils.findRequiredViewAsType(source, R.id.tv_media_play_count, "field 'mPlayCountTv'", TextView.class);
    target.mMediaTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_media_video_time, "field 'mMediaTimeTv'", TextView.class);
    target.mCpHeaderIv = Utils.findRequiredViewAsType(source, R.id.iv_cp_head, "field 'mCpHeaderIv'", RoundImageView.class);
    target.mCpNameTv = Utils.findRequiredViewAsType(source, R.id.tv_cp_name, "field 'mCpNameTv'", TextView.class);
    // mStillLayout is a plain View. onBindViewHolder later casts its layout params to
    // LinearLayout.LayoutParams and resets the height to 9/16 of the card width.
    target.mStillLayout = Utils.findRequiredView(source, R.id.layout_content, "field 'mStillLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemAdapter.ViewHolder5 target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mMediaCoverIv = null;
    target.mMediaTitleTv = null;
    target.mPlayCountTv = null;
    target.mMediaTimeTv = null;
    target.mCpHeaderIv = null;
    target.mCpNameTv = null;
    target.mStillLayout = null;
  }
}
