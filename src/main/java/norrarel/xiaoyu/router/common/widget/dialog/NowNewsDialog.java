/*
 * Shows a full-screen, cancelable dialog for one breaking-news item: its title, its first image
 * and a button that opens the article. The item is reported by nid under position "712", with type
 * 1 when the views are filled and type 2 when the button is tapped. The tap then opens the news
 * detail screen and closes the dialog. The close button, back-press or an outside touch also close
 * it.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.ui.home.bean.NowNewsBean;

public class NowNewsDialog extends BaseDialog {
    private Context context;
    /**
     * Must be non-null: onViewCreated reads it with no null check.
     */
    private NowNewsBean.BreakingNewsBean bean;

    public NowNewsDialog(@NonNull Activity context, NowNewsBean.BreakingNewsBean bean) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.bean = bean;
        setOwnerActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nownews);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void onViewCreated() {
        ImageView close = findViewById(R.id.close);
        ImageView newsicon = findViewById(R.id.newsicon);
        TextView newstitle = findViewById(R.id.newstitle);
        TextView forward = findViewById(R.id.forward);
        // The type 1 report fires as soon as the views are built, before any user action.
        MainApplication.reportAdClickById(bean.getNid(), "712", 1);
        newstitle.setText(StringToolKit.dealNullOrEmpty(bean.getTitle()));
        // With no images, the icon keeps its layout drawable.
        if (bean.getShow_img() != null && bean.getShow_img().size() > 0) {
            ImageLoader.load(context, bean.getShow_img().get(0), newsicon, R.drawable.ic_news_defualt);
        }

        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainApplication.reportAdClickById(bean.getNid(), "712", 2);
                UIHelper.toNewsDetailActivity(context, StringToolKit.dealNullOrEmpty(bean.getNid()));
                // Closes after starting the detail screen; hideDialog skips this if the activity
                // is finishing.
                hideDialog();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDialog();
            }
        });
    }

    /**
     * Skips dismissal while the owning activity is finishing, and dismisses only a showing dialog.
     */
    public void hideDialog() {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        if (isShowing()) {
            dismiss();
        }
    }
}
