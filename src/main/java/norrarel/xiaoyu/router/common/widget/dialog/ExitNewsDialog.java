/*
 * Full-screen dialog that presents one item from an ExitBean, either an ad entry or a news entry,
 * as a title and an image. It also offers controls to close it, to send the user to the home
 * screen, or to open the item. onViewCreated fills the views and stores both entries in fields
 * that the image click handler reads later. The close and forward buttons call dismiss directly,
 * while item taps go through hideDialog, which does nothing while the activity is finishing.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.ui.home.bean.ExitBean;

public class ExitNewsDialog extends BaseDialog {
    private ExitBean bean;
    private Context context;
    private ExitBean.Advcontent advcontent;
    private ExitBean.Newscontent newscontent;

    /**
     * bean must be non-null, because onViewCreated reads both of its entries without a check.
     */
    public ExitNewsDialog(@NonNull Activity context, ExitBean bean) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.bean = bean;
        setOwnerActivity(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exitnews);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Both dimensions are MATCH_PARENT, so the dialog window covers the whole screen.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

    }

    @Override
    protected void onViewCreated() {
        ImageView newsicon = findViewById(R.id.newsicon);
        TextView newstitle = findViewById(R.id.newstitle);
        TextView forward = findViewById(R.id.forward);
        TextView comeLate = findViewById(R.id.come_late);
        ImageView imageView = findViewById(R.id.close);
        advcontent = bean.getAdvcontent();
        newscontent = bean.getNewscontent();
        // The ad entry is applied first and the news entry second. When both exist, the news title
        // replaces the ad's, and so does the news image if the entry has one.
        if (advcontent != null) {
            newstitle.setText(StringToolKit.dealNullOrEmpty(advcontent.getTitle()));
            if (advcontent.getPic() != null) {
                ImageLoader.load(context, advcontent.getPic(), newsicon, R.drawable.ic_news_defualt);
            }
        }
        if (newscontent != null) {
            // Reports the news id with the value 1 as soon as the views are filled; the icon tap
            // below reports it with 2.
            MainApplication.reportAdClickById(newscontent.getNid(), "712", 1);
            newstitle.setText(StringToolKit.dealNullOrEmpty(newscontent.getTitle()));
            // Only the first image in the list is used; a null or empty list loads nothing.
            if (newscontent.getShow_img() != null && newscontent.getShow_img().size() > 0)
                ImageLoader.load(context, newscontent.getShow_img().get(0), newsicon, R.drawable.ic_news_defualt);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        comeLate.setOnClickListener(v -> {
            Intent intent = new Intent();
            // ACTION_MAIN with CATEGORY_HOME starts the home screen, and the dialog is then
            // dismissed.
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(intent);
            dismiss();
        });
        newsicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches can run when both entries exist, opening the news detail and then
                // the ad link. The second hideDialog then has no effect because the dialog is no
                // longer showing. With neither entry, the tap does nothing.
                if (newscontent != null) {
                    MainApplication.reportAdClickById(newscontent.getNid(), "712", 2);
                    // The id is concatenated with "" to pass it as a string.
                    UIHelper.toNewsDetailActivity(context, StringToolKit.dealNullOrEmpty(newscontent.getNid() + ""));
                    hideDialog();
                }
                if (advcontent != null) {
                    UIHelper.toWebTestActivity(context, advcontent.getLink());
                    hideDialog();
                }
            }
        });


    }

    public void hideDialog() {
        if (this.context instanceof Activity && ((Activity) this.context).isFinishing()) {
            return;
        }
        if (this.isShowing()) {
            this.dismiss();
        }
    }


}
