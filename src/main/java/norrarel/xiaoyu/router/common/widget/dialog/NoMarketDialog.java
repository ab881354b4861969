/*
 * Shows a dialog with an image loaded from the given picture URL and an OK button. A click on the
 * button goes to an optional CallBack.downOpen, and the dialog does not close itself on that
 * click. setOkText and setOKEnable use the ok field assigned in onViewCreated, so they need that
 * method to have run first.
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
import android.widget.TextView;

import com.gcssloop.widget.RCImageView;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;

public class NoMarketDialog extends BaseDialog {

    private CallBack callBack;

    public interface CallBack {
        void downOpen();
    }

    private RCImageView logo;
    private TextView ok;
    private Context context;
    private String pic;

    /**
     * context must be an Activity, because it is cast for setOwnerActivity.
     */
    public NoMarketDialog(@NonNull Context context,String pic) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.pic=pic;
        setOwnerActivity((Activity) context);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nomarket);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
        // Touching outside cancels the dialog; back-press cancellation keeps its default.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onViewCreated() {
        ok = findViewById(R.id.ok);
        logo = findViewById(R.id.logo);
        ImageLoader.load(context, pic, logo);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.downOpen();
                }
            }
        });
    }


    /**
     * Does nothing for a null or finishing context, and dismisses only a showing dialog.
     */
    public void hideDialog() {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        if (isShowing()) {
            dismiss();
        }
    }

    public void setOkText(String text){
        ok.setText(text);
    }

    public void setOKEnable(boolean enable){
        ok.setEnabled(enable);
    }
}
