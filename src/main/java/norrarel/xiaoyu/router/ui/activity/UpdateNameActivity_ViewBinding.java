/*
 * Binds five views of the nickname-editing activity to its fields and sends clicks on the back
 * button, the save text and the delete icon to its onClick. The two-argument constructor looks
 * each view up under the given root and casts it to the field's type. The one-argument constructor
 * uses the window's decor view as that root. The three clickable views are kept in private fields
 * so that unbind can remove their listeners after the activity's fields have been set to null.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.wiget.ContainsEmojiEditText;

public class UpdateNameActivity_ViewBinding implements Unbinder {
    private UpdateNameActivity target;
    private View viewImgDelete;
    private View viewLvBack;
    private View viewTvRight;

    @UiThread
    public UpdateNameActivity_ViewBinding(UpdateNameActivity target) {
        // Looking views up from the decor view reaches every id in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateNameActivity_ViewBinding(final UpdateNameActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException with this description if the id is
        // missing, and castView throws if the view is not a LinearLayout.
        view = Utils.findRequiredView(source, R.id.lv_back, "field 'lvBack' and method 'onClick'");
        target.lvBack = Utils.castView(view, R.id.lv_back, "field 'lvBack'", LinearLayout.class);
        viewLvBack = view;
        // All three listeners call the same onClick, which picks its action from the view's id.
        // Debouncing passes on only one of several rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        viewTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The nickname field has no listener here; its text changes are watched by the activity
        // itself.
        target.edNickname = Utils.findRequiredViewAsType(source, R.id.ed_nickname, "field 'edNickname'", ContainsEmojiEditText.class);
        view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onClick'");
        target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
        viewImgDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateNameActivity target = this.target;
        // A second unbind throws before anything is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.edNickname = null;
        target.imgDelete = null;

        // Listeners are detached through the kept view fields, since the activity's fields were
        // nulled just above.
        viewLvBack.setOnClickListener(null);
        viewLvBack = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewImgDelete.setOnClickListener(null);
        viewImgDelete = null;
    }
}
