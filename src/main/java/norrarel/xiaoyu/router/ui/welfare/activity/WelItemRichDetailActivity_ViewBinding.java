package norrarel.xiaoyu.router.ui.welfare.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.gcssloop.widget.RCImageView;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.widget.UpdateProgressBar;

public class WelItemRichDetailActivity_ViewBinding implements Unbinder {
  private WelItemRichDetailActivity target;

  @UiThread
  public WelItemRichDetailActivity_ViewBinding(WelItemRichDetailActivity target, View source) {
    this.target = target;

    target.icon = b_2.a(source, R.id.icon, "field 'icon'", RCImageView.class);
    target.name = b_2.a(source, R.id.name, "field 'name'", TextView.class);
    target.count = b_2.a(source, R.id.count, "field 'count'", TextView.class);
    target.llDownloadcount = b_2.a(source, R.id.ll_downloadcount, "field 'llDownloadcount'", LinearLayout.class);
    target.desc = b_2.a(source, R.id.desc, "field 'desc'", TextView.class);
    target.progressBar = b_2.a(source, R.id.progress_bar, "field 'progressBar'", UpdateProgressBar.class);
    target.llDown = b_2.a(source, R.id.ll_down, "field 'llDown'", LinearLayout.class);
    target.flWeb = b_2.a(source, R.id.fl_web, "field 'flWeb'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelItemRichDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.count = null;
    target.llDownloadcount = null;
    target.desc = null;
    target.progressBar = null;
    target.llDown = null;
    target.flWeb = null;
  }
}
