/*
 * Butter Knife binding for VideoScreenActivity. The constructor looks up seven views by resource
 * id in the given source view and stores them in the activity's fields; unbind() nulls the same
 * fields. Binding must happen on the UI thread, and unbind may run only once.
 */
package norrarel.xiaoyu.router.ui.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.videoplayer.PPTVVideoView;

import norrarel.xiaoyu.router.R;

public class VideoScreenActivity_ViewBinding implements Unbinder {
  private VideoScreenActivity target;

  @UiThread
  public VideoScreenActivity_ViewBinding(VideoScreenActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws, and the quoted
    // field name appears in the error message.
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", PPTVVideoView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.alltime = Utils.findRequiredViewAsType(source, R.id.alltime, "field 'alltime'", TextView.class);
    target.allscreen = Utils.findRequiredViewAsType(source, R.id.allscreen, "field 'allscreen'", ImageView.class);
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the guard above throw on any later unbind call.
    this.target = null;

    target.video = null;
    target.time = null;
    target.seekbar = null;
    target.alltime = null;
    target.allscreen = null;
    target.llControl = null;
    target.status = null;
  }
}
