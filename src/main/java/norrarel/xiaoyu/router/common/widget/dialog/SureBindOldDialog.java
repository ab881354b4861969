/*
 * Asks a returning user to confirm linking an old phone number to a new one, in a centered dialog
 * with a greeting that only its two buttons can close. Confirming notifies the CallBack, closes
 * the dialog and shows a toast, then posts mobile, old_mobile and sms_code to bindMobile. The
 * reply either reloads the full user config or stores just the new mobile in the cached config,
 * and then refreshes the visible WorkMomeyFragment and MyFragment. SureBindOldDialog_ViewBinding
 * fills the view fields, and two private methods can chain BindPhoneNumDialog and
 * DismissSureDialog into each other.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;

import okhttp3.RequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.MySPUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.common.bean.NewOldUserBean;
import norrarel.xiaoyu.router.ui.common.bean.UserConfigBean;
import norrarel.xiaoyu.router.ui.myzone.fragment.MyFragment;
import norrarel.xiaoyu.router.ui.workmomey.fragment.WorkMomeyFragment;

/**
 * 绑定手机号提示弹窗
 */
public class SureBindOldDialog extends BaseDialog {

    /**
     * Owning activity, also used as the RxCallBack context and checked with isFinishing before
     * dismissing this dialog or showing the others.
     */
    private Activity context;
    /**
     * The three phone values are sent unchanged in the bind request; titleStr is used in the
     * greeting and in the welcome toast.
     */
    private String titleStr="", mobile, old_mobile, sms_code;

    /**
     * Package-private so that SureBindOldDialog_ViewBinding, in the same package, can assign these
     * fields.
     */
    @BindView(R.id.bind)
    TextView bind;
    @BindView(R.id.undo)
    TextView undo;
    @BindView(R.id.title)
    TextView title;
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Called when the user confirms, before this dialog closes and before the network request
     * starts.
     */
    public interface CallBack {
        void bind();
    }

    /**
     * Only stores the values; no network work happens until the bind button is pressed.
     */
    public SureBindOldDialog(@NonNull Activity context, String title, String mobile, String old_mobile, String sms_code) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.titleStr = title;
        this.mobile = mobile;
        this.old_mobile = old_mobile;
        this.sms_code = sms_code;
        setOwnerActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_surebindold);
        Window window = getWindow();
        // Centered, full width and content height; outside touches and back presses are both
        // disabled, so the user must choose bind or undo.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

    }

    @Override
    protected void onViewCreated() {
        title.setText("你好，" + titleStr);
        bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes and the welcome toast appears before the request is sent, so
                // neither waits for the server or depends on its result.
                if (callBack != null) {
                    callBack.bind();
                }
                hideDialog();
                ToastUtils.showShort("欢迎回来," + titleStr + "\n\r"
                        + "已为你同步小鸟币");


                Map<String, Object> map = new HashMap<>();
                map.put("mobile", mobile);
                map.put("old_mobile", old_mobile);
                map.put("sms_code", sms_code);

                RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(map));

                HttpManager.getApiStoresSingleton().bindMobile(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxCallBack<MyResult<NewOldUserBean>>(context) {
                    @Override
                    public void onSuccess(MyResult<NewOldUserBean> bean) {

                        // An isnew_user of 0 reloads the whole user config through getuserconfig.
                        // Any other value keeps the cached config, updates only its mobile and
                        // refreshes the earning page's web view. MyFragment reloads in both cases,
                        // and a null data object skips all of this.
                        NewOldUserBean userbean = bean.getData();
                        if (userbean != null) {

                            if (userbean.getIsnew_user() == 0) {
                                getuserconfig();

                            } else {
                                ToastUtils.showShort("绑定成功");


                                // The cached config is read, changed and written back, so only its
                                // mobile field changes.
                                UserConfigBean bean2 = MySPUtils.getUserConfigBean();
                                bean2.setMobile(mobile);
                                MySPUtils.setUserConfigBean(bean2);

                                if (WorkMomeyFragment.visibleInstance != null) {
                                    WorkMomeyFragment.visibleInstance.refreshWebView();
                                }

                            }

                            if (MyFragment.instance != null) {
                                MyFragment.instance.reload();
                            }
                        }
                    }

                    @Override
                    public void onError(MyResult<NewOldUserBean> myResult) {
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        });

        undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });

    }


    /**
     * Posts an otherwise empty map through MapSercet to userConfig. On success, the returned
     * config replaces both the MySPUtils copy and MainApplication.userConfig, sets
     * MainApplication.unusedFlagR and refreshes the visible WorkMomeyFragment. Errors and failures
     * are ignored, so the old config stays in place.
     */
    private void getuserconfig() {
        Map<String, Object> map = new HashMap<String, Object>();
        map = StringToolKit.MapSercet(map);
        RequestBody body = StringToolKit.map2RequestBody(map);

        HttpManager.getApiStoresSingleton().userConfig(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxCallBack<MyResult<UserConfigBean>>(context) {
            @Override
            public void onSuccess(MyResult<UserConfigBean> bean) {

                if (bean != null) {
                    UserConfigBean ucbean = bean.getData();
                    if (ucbean != null) {
                        MySPUtils.setUserConfigBean(ucbean);
                        MainApplication.userConfig = ucbean;
                        MainApplication.unusedFlagR=true;
                        if (WorkMomeyFragment.visibleInstance != null) {
                            WorkMomeyFragment.visibleInstance.refreshWebView();
                        }
                    }
                }

            }

            @Override
            public void onError(MyResult<UserConfigBean> myResult) {

            }

            @Override
            public void onFail(Throwable e) {

            }

            @Override
            public void onFinish() {

            }
        });


    }

    /**
     * Each reference lets the next show call close an open instance first.
     */
    private BindPhoneNumDialog bindPhoneNumDialog;
    private DismissSureDialog dismissSureDialog;

    /**
     * Replaces any showing BindPhoneNumDialog with a new one. Dismissing that dialog opens
     * DismissSureDialog, whose bind callback comes back here, so each dialog can reopen the other.
     */
    private void showphoneNumDialog() {
        if (context.isFinishing()) {
            return;
        }

        if (bindPhoneNumDialog != null && bindPhoneNumDialog.isShowing()) {
            bindPhoneNumDialog.hideDialog();
        }

        bindPhoneNumDialog = null;

        bindPhoneNumDialog = new BindPhoneNumDialog(context);
        bindPhoneNumDialog.setCallBack(new BindPhoneNumDialog.CallBack() {
            @Override
            public void dimiss() {
                showDismissDialog();
            }

        });

        bindPhoneNumDialog.show();


    }


    /**
     * Builds a DismissSureDialog whose bind callback reopens the phone-number dialog; nothing is
     * shown while the activity is finishing.
     */
    private void showDismissDialog() {
        if (context.isFinishing()) {
            return;
        }

        dismissSureDialog = new DismissSureDialog(context);

        if (dismissSureDialog != null && dismissSureDialog.isShowing()) {
            dismissSureDialog.hideDialog();
        }

        dismissSureDialog = new DismissSureDialog(context);
        dismissSureDialog.setCallBack(new DismissSureDialog.CallBack() {
            @Override
            public void bind() {
                showphoneNumDialog();
            }
        });
        dismissSureDialog.show();
    }

    /**
     * The dismiss is skipped while the activity is finishing and happens only when the dialog is
     * showing, so a second call does nothing.
     */
    public  void  hideDialog() {
        if (context.isFinishing()) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }

}
