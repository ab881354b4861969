/*
 * Runs the screen for adding a router device, showing either a web page for the add flow or a form
 * with a bound device's name and MAC plus a field for an N code. start puts a link, a device list,
 * a device and a mode into the intent, and initView shows the web page for mode 1 and the device
 * form for any other mode. Each onResume asks BindPresenter whether a device is bound and may
 * switch to the form, using a bean built from the reply. Submitting a code calls the presenter,
 * and on success onBindResult resets the shared router and device state and closes the screen.
 */
package norrarel.xiaoyu.router.uifor2version.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.model.DeviceBean;
import norrarel.xiaoyu.router.model.RouterBean;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.ui.activity.WebViewActivity;
import norrarel.xiaoyu.router.ui.view.DeviceCallback;
import norrarel.xiaoyu.router.ui.view.MyWebView;
import norrarel.xiaoyu.router.uifor2version.presenter.BindPresenter;
import norrarel.xiaoyu.router.utils.DeviceManager;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.RealTimeDataUtils;
import norrarel.xiaoyu.router.utils.ToastUtil;
import norrarel.xiaoyu.router.utils.webutil.TitleWebChromeClient;
import norrarel.xiaoyu.router.utils.webutil.WebChromeHost;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

public class AddDeviceActivity extends BaseActivity implements DeviceCallback {

    @BindView(R.id.wifi_name)
    TextView wifiName;
    @BindView(R.id.wifi_mac)
    TextView wifiMac;
    @BindView(R.id.ed_Ncode)
    EditText edNcode;
    @BindView(R.id.button_bind)
    TextView buttonBind;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webLayout)
    MyWebView webLayout;
    @BindView(R.id.addlayout_web_item)
    RelativeLayout addlayoutWebItem;
    @BindView(R.id.rl_no_date)
    LinearLayout noDate;
    /**
     * 关闭页面
     */
    @BindView(R.id.img_close)
    TextView imgClose;
    /**
     * Created with this activity as its DeviceCallback, so its answers come back through onResult
     * and onBindResult.
     */
    BindPresenter presenter = new BindPresenter(this);
    /**
     * The device shown on the form and sent when binding; createDeviceBean can replace it.
     */
    DeviceBean device;
    List<DeviceBean> dateList;
    /**
     * 1 selects the web page and 2 the device form; initView falls back to 1 when the extra is
     * missing.
     */
    int type;
    String url;

    public static void start(Activity context, String url, ArrayList<DeviceBean> date, DeviceBean device, int type) {
        // A null or empty link ends here with a toast, and no screen is started.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(context.getString(R.string.empty_link));
            return;
        }
        // A null list is replaced by an empty one, so the intent always carries a list.
        if (date == null) {
            date = new ArrayList<>();
        }
        Intent intent = new Intent(context, AddDeviceActivity.class);
        intent.putExtra("url", url);
        intent.putParcelableArrayListExtra("date", date);
        intent.putExtra("device", device);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected int provideContentViewId() {
        // Set before the layout id is returned, so the keyboard stays hidden when the screen opens
        // even though it has a text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.activity_adddevice;
    }

    @Override
    public void initView() {
        super.initView();

        type = getIntent().getIntExtra("type", 1);
        dateList = getIntent().getParcelableArrayListExtra("date");
        url = getIntent().getStringExtra("url");
        device = getIntent().getParcelableExtra("device");
        if (type == 1) {
            loadWebPage();
        } else {
            // showBoundDevice falls back to the web page when no device was passed in.
            showBoundDevice();
        }

    }

    /**
     * @disc:加载网页
     */
    private void loadWebPage() {
        /*
         * 显示webview
         */
        type = 1;
        StatusBarUtils.applyWebMode(this);
        addlayoutWebItem.setVisibility(View.VISIBLE);
        /*
         * 标题
         */
        tvTitle.setText("加载中");
        showWaitingDialog("加载中...");
        // Hands noDate to the web view and makes a tap on it reload the page.
        webLayout.setNullStyle(noDate);
        noDate.setOnClickListener(this::reloadPage);
        //添加加载链接
        webLayout.loadUrl(url);
        //添加 关闭按钮监听
        imgClose.setVisibility(View.VISIBLE);
        imgClose.setOnClickListener(this::closePage);
        TitleWebChromeClient titleClient = new TitleWebChromeClient(new WebChromeHost(this)) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles that contain a dot or a slash, such as a bare host name, are skipped, so
                // the bar keeps its previous text.
                if (!title.contains(".") && !title.contains("/")) tvTitle.setText("" + title);

            }
        };


        webLayout.setWebChromeClient(titleClient);
        webLayout.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.debug("weburlload:" + url);
                // A link back to the starting address reloads the current page.
                if (url.equals(AddDeviceActivity.this.url)) {
                    webLayout.reload();
                    return false;
                }
                if (url.startsWith("tel:")) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(dialIntent);
                    return true;
                }
                // This support page opens in a separate WebViewActivity instead of inside this
                // screen.
                if (url.contains("shang.qq.com/wpa/qunwpa")) {
                    final Intent intent = new Intent(AddDeviceActivity.this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    return true;
                }

                // The custom scheme is passed to any app that handles it; if none is installed, a
                // toast asks the user to install one.
                if (url.startsWith("mqqopensdkapi:")) {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.show("请先安装QQ!");
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the waiting dialog opened in loadWebPage once a page finishes loading.
                hideWaitingDialog();
            }
        });

    }

    /*
     * 重新加载页面
     */
    private void reloadPage(View view) {
        webLayout.reload();
    }

    /**
     * @disc:关闭Activity
     */
    private void closePage(View view) {
        finish();
    }

    private void showBoundDevice() {
        if (device == null) {
            loadWebPage();
            return;
        }
        // Hides the error text and the web area, leaving only the device name, the MAC and the
        // code field.
        StatusBarUtils.applyDeviceMode(this);
        tvError.setVisibility(View.GONE);
        addlayoutWebItem.setVisibility(View.GONE);
        wifiName.setText(device.getName());
        wifiMac.setText(device.getMac());
    }


    @Override
    public void onResult(Object object) {

    }

    @OnClick({R.id.button_bind, R.id.lv_back, R.id.lv_back2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_bind://输入绑定
                EventTracker.onEvent(this, "index_add_bind");
                String N_code = edNcode.getText().toString();
                // An empty code is reported both as a toast and in the error text, and no request
                // is sent.
                if (TextUtils.isEmpty(N_code)) {
                    ToastUtil.show("N码不能为空！");
                    tvError.setText("N码不能为空！");
                    return;
                }
                // Sends the device id as text, its MAC and the code; device must not be null at
                // this point.
                presenter.bind(device.getId() + "", device.getMac(), N_code);
                break;
            case R.id.lv_back:
            case R.id.lv_back2:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBindResult(Object tishi, String error) {
        if (tishi == null) {
            if (tvError.getVisibility() == View.GONE) {
                tvError.setVisibility(View.VISIBLE);
            }
            tvError.setText(error);
        } else {
            // Clears the cached router data and selects this device before closing, so later
            // screens start from the newly bound device.
            RealTimeDataUtils.getInstance().setActive(false);
            //清除缓存
            RealTimeDataUtils.getInstance().setRouterBean((RouterBean) null);
            //清除lastrouterbean
            RealTimeDataUtils.getInstance().setLastRouterBean(null);
            RealTimeDataUtils.getInstance().setDeviceId(device.getId() + "");
            DeviceManager.getInstance().setSelectedDevice(device);
            DeviceManager.getInstance().reset();
            finish();
        }
    }


    /**
     * Chooses the screen from the reply: no bound id leads to the web page; a bound id with an
     * empty list, or one missing from the list, leads to the form; a bound id already in the list
     * leads to the web page.
     */
    private void checkBindState() {
        showWaitingDialog("检测中...");
        presenter.checkBound((isBound, bangData) -> {
            String deviceid = "";
            String mac = "";
            if (isBound) {
                // The reply is parsed as JSON once for each of the two fields.
                deviceid = JSON.parseObject(bangData.toString()).getString("deviceid");
                mac = JSON.parseObject(bangData.toString()).getString("mac");
            }
            if (dateList == null || dateList.size() == 0) {
                if (TextUtils.isEmpty(deviceid)) {
                    loadWebPage();
                } else {
                    createDeviceBean(deviceid, mac);
                }
            } else {
                if (TextUtils.isEmpty(deviceid)) {
                    loadWebPage();
                } else {
                    for (DeviceBean deviceBean : dateList) {
                        // Integer.valueOf parses the id text, which must be numeric; the result is
                        // unboxed for comparison with the int id.
                        if (deviceBean.getId() == Integer.valueOf(deviceid)) {
                            loadWebPage();
                            return;
                        }
                    }
                    LogUtils.debug("showHasDeviceBind date:" + JSON.toJSONString(dateList));
                    LogUtils.debug("showHasDeviceBind device_id:" + deviceid);
                    LogUtils.debug("showHasDeviceBind mac:" + mac);
                    createDeviceBean(deviceid, mac);
                }
            }
            hideWaitingDialog();
        });
    }

    private void createDeviceBean(String id, String mac) {
        // Colons and quotes are removed before the name is built; "AA:BB:CC:DD:EE:FF" becomes
        // "AABBCCDDEEFF", so the name is "N1_EEFF", while a short value such as "ABCD" is used
        // whole, giving "N1_ABCD".
        String macs = mac.replaceAll(":", "").replaceAll("\"", "");
        String name;
        if (macs.length() < 5) {
            name = "N1_" + macs;
        } else {
            name = "N1_" + macs.substring(macs.length() - 4, macs.length());
        }
        //绑定
        DeviceBean boundDevice = new DeviceBean();
        // The id text must be numeric, as in the comparison above; the unchanged MAC, colons
        // included, is stored below.
        boundDevice.setId(Integer.valueOf(id));
        boundDevice.setName(name);
        boundDevice.setStatus(1);
        boundDevice.setMac(mac);
        device = boundDevice;
        // Switches to mode 2 before the form is shown.
        type = 2;
        showBoundDevice();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on first display and on each return to the screen, so the bound state is
        // checked again every time, unless the screen is finishing.
        if (!isFinishing()) {
            checkBindState();
        }
    }

    @Override
    public void onDestroy() {
        if (webLayout != null) {
            try {
                // The sync manager is created before cookies are removed because older Android
                // versions need it to exist; any exception is ignored so that super.onDestroy
                // still runs.
                CookieSyncManager.createInstance(this);
                CookieManager.getInstance().removeAllCookie();//清除网页访问留下的缓存
                webLayout.release();
                // Setting the field to null makes the check above skip this cleanup if it runs
                // again.
                webLayout = null;
            } catch (Exception e) {

            }
        }
        super.onDestroy();

    }


}
