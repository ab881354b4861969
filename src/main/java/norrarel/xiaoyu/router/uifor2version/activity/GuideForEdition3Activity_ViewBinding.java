/*
 * Connects the guide activity's twelve view fields and its two click handlers to the inflated
 * layout, and undoes this in unbind. The constructor looks up each id in source and assigns the
 * result to the activity's field. Butter Knife's Utils throws if a view is missing or of the wrong
 * type. The close and next views both route clicks to onViewClicked, which switches on the view
 * id. They are kept so unbind can detach their listeners, and unbind may run only once.
 */
package norrarel.xiaoyu.router.uifor2version.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;

public class GuideForEdition3Activity_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by unbind, which then serves as the guard against a second unbind.
   */
  private GuideForEdition3Activity target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View closeView;
  private View nextView;

  @UiThread
  public GuideForEdition3Activity_ViewBinding(GuideForEdition3Activity target) {
    // The decor view is used as the lookup root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideForEdition3Activity_ViewBinding(final GuideForEdition3Activity target, View source) {
    this.target = target;

    View view;
    target.imgGuid = Utils.findRequiredViewAsType(source, R.id.img_guid, "field 'imgGuid'", ImageView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    target.imgGuid2 = Utils.findRequiredViewAsType(source, R.id.img_guid2, "field 'imgGuid2'", ImageView.class);
    target.tvGuide2 = Utils.findRequiredViewAsType(source, R.id.tv_guide2, "field 'tvGuide2'", TextView.class);
    target.imgGuid3 = Utils.findRequiredViewAsType(source, R.id.img_guid3, "field 'imgGuid3'", ImageView.class);
    target.tvGuide3 = Utils.findRequiredViewAsType(source, R.id.tv_guide3, "field 'tvGuide3'", TextView.class);
    target.imgGuid4 = Utils.findRequiredViewAsType(source, R.id.img_guid4, "field 'imgGuid4'", ImageView.class);
    target.tvGuide4 = Utils.findRequiredViewAsType(source, R.id.tv_guide4, "field 'tvGuide4'", TextView.class);
    target.tvGuide5 = Utils.findRequiredViewAsType(source, R.id.tv_guide5, "field 'tvGuide5'", TextView.class);
    target.imgGuid5 = Utils.findRequiredViewAsType(source, R.id.img_guid5, "field 'imgGuid5'", ImageView.class);
    // Looked up as a plain View first because the same view also receives the listener and is
    // stored in closeView; the description string names both the field and the method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    closeView = view;
    // The anonymous listener captures target, so it keeps the activity reachable until unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nextbutton, "field 'tvNextbutton' and method 'onViewClicked'");
    target.tvNextbutton = Utils.castView(view, R.id.tv_nextbutton, "field 'tvNextbutton'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideForEdition3Activity target = this.target;
    // A second call fails here rather than dereferencing already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgGuid = null;
    target.tvGuide = null;
    target.imgGuid2 = null;
    target.tvGuide2 = null;
    target.imgGuid3 = null;
    target.tvGuide3 = null;
    target.imgGuid4 = null;
    target.tvGuide4 = null;
    target.tvGuide5 = null;
    target.imgGuid5 = null;
    target.tvClose = null;
    target.tvNextbutton = null;

    // Removing the listeners drops the references they hold to the activity through the captured
    // target.
    closeView.setOnClickListener(null);
    closeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
