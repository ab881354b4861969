/*
 * Extends the shared web-page bridge with app-navigation calls that page JavaScript can invoke:
 * wallet, task tab, feedback, comment detail, back, a WeChat launch and a share dialog. Most calls
 * hand the held Activity to UIHelper. Calls that touch the UI from the JavaScript thread are
 * posted with runOnUiThread. Its only state of its own is the ShareDialog. packetsShare uses that
 * dialog to refuse a second one while one is showing, and its success callback calls back into the
 * page through the inherited WebView.
 */
package norrarel.xiaoyu.router.ui.common.webview.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.common.utils.CopyTxtUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.dialog.ShareDialog;
import norrarel.xiaoyu.router.ui.common.MainActivity;

public class JsAppBridge extends JsWebBridge {

    /**
     * Last dialog created by packetsShare; it is only read and replaced inside the Runnable posted
     * to the UI thread.
     */
    private ShareDialog shareDialog;

    public JsAppBridge(Activity act, WebView webView) {
        super(act, webView);
    }

    /**
     * 我的钱包
     */
    @JavascriptInterface
    public void wallet() {
        UIHelper.toMyWalletActivity(activity);
    }

    /**
     * 返回
     */
    @JavascriptInterface
    public void previous() {
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * 帮助与反馈
     */
    @JavascriptInterface
    public void feedback() {
        // Both the Activity and the user config must exist, otherwise the call does nothing.
        if (activity != null && MainApplication.getUserConfig() != null) {
            UIHelper.toWebFeedBackActivity(activity,
                    StringToolKit.dealNullOrEmpty(MainApplication.getUserConfig().getFeedback_add()));
        }
    }

    /**
     * 打开评论详情
     */
    @JavascriptInterface
    public void comment(int id) {
        if (activity != null) {
            UIHelper.toNewsTalkDetailActivity(activity, id);
        }
    }

    /**
     * 提现
     */
    @Override
    @JavascriptInterface
    public void cash() {
        // The exchange page opens only when a config exists and its exchange URL is non-empty;
        // otherwise the call does nothing and sends no message back to the page.
        if (MainApplication.getUserConfig() != null) {
            if (!TextUtils.isEmpty(MainApplication.getUserConfig().getExchange_url())) {
                UIHelper.toWebTestActivity(activity, MainApplication.userConfig.getExchange_url(), 1);
            }
        }
    }

    /**
     * 任务中心
     */
    @JavascriptInterface
    public void task() {
        UIHelper.toMainActivity(activity, MainActivity.TAB_TASK);
    }

    /**
     * 打开微信
     */
    @JavascriptInterface
    public void openshare() {
        //复制文本到剪切板
        CopyTxtUtils.copyTxtToClipboard("示例公众号");
        // The explicit component targets WeChat's launcher activity, and startActivity throws
        // ActivityNotFoundException when it is not installed, which becomes a toast. The clipboard
        // copy above runs first, so the text is copied even when the launch fails.
        try {
            //打开微信
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK starts the target in its own task rather than on this app's back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            if (activity != null) {
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            ToastUtils.showShort("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }


    /**
     * 弹框分享
     *
     * @param json
     */
    @JavascriptInterface
    public void packetsShare(String json) {
        // Missing keys become empty strings; the values are read here on the JavaScript thread and
        // captured by the Runnable below.
        JSONObject jsonObject = JSON.parseObject(json);

        String title = jsonObject.containsKey("title") ? jsonObject.getString("title") : "";
        String desc = jsonObject.containsKey("desc") ? jsonObject.getString("desc") : "";
        String pic_url = jsonObject.containsKey("pic_url") ? jsonObject.getString("pic_url") : "";
        String url = jsonObject.containsKey("url") ? jsonObject.getString("url") : "";

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity == null) {
                        return;
                    }
                    if (activity.isFinishing()) {
                        return;
                    }
                    // A dialog already on screen makes this call a no-op rather than replacing it,
                    // so repeated calls from the page show only one dialog.
                    if (shareDialog != null && shareDialog.isShowing()) {
                        return;
                    }
                    shareDialog = null;

                    shareDialog = new ShareDialog(activity, title, desc, pic_url, url, 1);
                    shareDialog.setCallBack(new ShareDialog.CallBack() {

                        @Override
                        public void shareSuccess() {
                            // After the dialog reports a successful share, the page's own
                            // withdrawal() function is called, so the loaded page must define it.
                            webView.loadUrl("javascript:withdrawal()");//提现
                        }
                    });
                    shareDialog.show();
                }
            });
        }
    }
}
