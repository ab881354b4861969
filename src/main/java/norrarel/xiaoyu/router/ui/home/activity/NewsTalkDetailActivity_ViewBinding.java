/*
 * Binds the views of a comment-detail layout to fields of a NewsTalkDetailActivity and clears them
 * again. The constructor finds each id under the root view, casts it to the field's type and
 * stores it on the activity; unbind forgets the activity and nulls each field it set. Call unbind
 * at most once per binding, since a second call throws.
 */
package norrarel.xiaoyu.router.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import norrarel.xiaoyu.router.R;

public class NewsTalkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the binding as already released.
   */
  private NewsTalkDetailActivity target;

  @UiThread
  public NewsTalkDetailActivity_ViewBinding(NewsTalkDetailActivity target, View source) {
    this.target = target;

    // icon must be an RCImageView from the gcssloop widget library in the layout, not a plain
    // ImageView, or the cast check in findRequiredViewAsType throws IllegalStateException.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RCImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.reply = Utils.findRequiredViewAsType(source, R.id.reply, "field 'reply'", ImageView.class);
    target.review = Utils.findRequiredViewAsType(source, R.id.review, "field 'review'", RecyclerView.class);
    // swiprefresh is a SmartRefreshLayout; the widget under that id in the layout must be this
    // class or a subclass of it.
    target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SmartRefreshLayout.class);
    target.cslayout = Utils.findRequiredViewAsType(source, R.id.cslayout, "field 'cslayout'", ConstraintLayout.class);
    target.dianzan = Utils.findRequiredViewAsType(source, R.id.dianzan, "field 'dianzan'", ImageView.class);
    target.dianzannum = Utils.findRequiredViewAsType(source, R.id.dianzannum, "field 'dianzannum'", TextView.class);
    target.ll_dianzan = Utils.findRequiredViewAsType(source, R.id.ll_dianzan, "field 'll_dianzan'", LinearLayout.class);
    target.newsicon = Utils.findRequiredViewAsType(source, R.id.newsicon, "field 'newsicon'", ImageView.class);
    target.newstitle = Utils.findRequiredViewAsType(source, R.id.newstitle, "field 'newstitle'", TextView.class);
    target.llNews = Utils.findRequiredViewAsType(source, R.id.ll_news, "field 'llNews'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsTalkDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the fourteen assignments in the constructor; a field added there needs a matching
    // null here.
    target.icon = null;
    target.name = null;
    target.content = null;
    target.time = null;
    target.reply = null;
    target.review = null;
    target.swiprefresh = null;
    target.cslayout = null;
    target.dianzan = null;
    target.dianzannum = null;
    target.ll_dianzan = null;
    target.newsicon = null;
    target.newstitle = null;
    target.llNews = null;
  }
}
