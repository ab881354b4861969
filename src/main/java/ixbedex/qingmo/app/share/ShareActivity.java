/*
 * Screen that hosts a share flow. It reports a cancelled result by default and lets back close an
 * open share dialog before the screen itself. On resume it slides a share panel up for share types
 * outside 0 to 4. When the user returns from another app, onRestart either closes the screen,
 * shows a success toast for NOLINK shares, or finishes through finishIfNotHandled.
 */
package ixbedex.qingmo.app.share;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.umeng.socialize.media.IWeiboHandler;
import com.umeng.socialize.sina.message.BaseResponse;

import ixbedex.base.BaseNewsBarActivity;
import ixbedex.model.Share;

import norrarel.xiaoyu.router.utils.ToastUtil;

public class ShareActivity extends BaseNewsBarActivity implements View.OnClickListener, IWeiboHandler.Response {
    private int shareType;
    private View shareContainer = null;

    private Share share = null;
    private Dialog shareDialog = null;
    private Dialog callbackDialog = null;

    private boolean waitingForCallback = false;

    private long lastClickTime = 0;

    private int pendingResultCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the default result, so leaving without setting another one reports cancellation
        // to the caller.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (shareDialog!=null){
                dismissShareDialog();
            }else
                finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();



        // Returns early for the QQ-to-WEIBO type values of ShareEnum, when there is no panel, or
        // when the panel is already shown. Otherwise the panel starts one height below its place,
        // for example 400 px, and animates to 0 over 350 ms.
        if ((shareType >= 0 && shareType <= 4) || (shareContainer == null || shareContainer.getVisibility() == View.VISIBLE))
            return;

        shareContainer.setTranslationY(shareContainer.getHeight());
        shareContainer.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(shareContainer, "translationY", shareContainer.getHeight(), 0).setDuration(350).start();
    }

    @Override
    protected void onPause() {

        super.onPause();
        dismissShareDialog();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so its window is not left attached to a destroyed
        // activity.
        dismissCallbackDialog();
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 关闭分享弹窗
     */
    public void dismissShareDialog() {
        // Nulling the field matters, because onKeyDown checks it for null to choose between
        // closing the dialog and finishing the screen.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    private void dismissCallbackDialog() {
        if (callbackDialog != null) {
            callbackDialog.dismiss();
            callbackDialog = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // All four conditions must hold to close through finishIfNotHandled; otherwise any
        // existing callback dialog, shown or not, makes the screen finish directly.
        if (share != null && share.isCallback() && callbackDialog != null
                && callbackDialog.isShowing() && waitingForCallback) {
            finishIfNotHandled();// 开启了回调才处理
        } else {
            if (shareType == ShareEnum.NOLINK.getType())
                ToastUtil.show("分享成功");
            if (callbackDialog != null)
                finish();
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void finishIfNotHandled() {
        if (ActivityUtils.isActivityAlive(this))
            finish();
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {

    }
}
