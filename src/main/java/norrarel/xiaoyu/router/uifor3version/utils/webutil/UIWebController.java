/*
 * Drives a single web page screen for WebRedirectActivity. It reads its settings from the
 * launching intent, lets a saved instance state override them, inflates the layout, hands the
 * MyWebView to a Webhub and loads the URL. Webhub and WebJavaScript call back through the listener
 * methods for load progress, titles, link clicks, app launches, hiding the refresh button and
 * building a share image. Back presses from the toolbar and from the hardware key are routed
 * through isBackOnlyFinish and mActivityType. The progress dialog is opened in onCreate, dismissed
 * by load progress and cleared in onStop.
 */
package norrarel.xiaoyu.router.uifor3version.utils.webutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.ActivityUtils;
import norrarel.xiaoyu.router.base.AppConfig;
import norrarel.xiaoyu.router.mylistener.ScrollListener;
import norrarel.xiaoyu.router.ui.activity.WebViewActivity;
import norrarel.xiaoyu.router.uifor3version.utils.AppInfoUtils;
import norrarel.xiaoyu.router.uifor3version.utils.BitmapUtils;
import norrarel.xiaoyu.router.uifor3version.utils.FileNameUtils;
import norrarel.xiaoyu.router.uifor3version.utils.HashUtils;
import norrarel.xiaoyu.router.uifor3version.utils.StreamUtils;
import norrarel.xiaoyu.router.uifor3version.utils.webutil.controller.UIActivity;
import norrarel.xiaoyu.router.uifor3version.utils.webutil.download.Downloader;
import norrarel.xiaoyu.router.uifor3version.utils.webutil.download.TasksResult;
import norrarel.xiaoyu.router.utils.ConnectType;
import norrarel.xiaoyu.router.utils.DialogUtils;
import norrarel.xiaoyu.router.utils.LogUtils;
import norrarel.xiaoyu.router.utils.NetworkUtils;
import norrarel.xiaoyu.router.utils.ScreenUtils;
import norrarel.xiaoyu.router.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UIWebController extends UIActivity implements WebJavaScript.JavaScriptListener, WebViewListener {
  private MyWebView wView;
  private View upTop;
  private ProgressBar progressBar;
  private ProgressDialog progressDialog;
  private TextView back, title;

  private String mloadurl;
  /**
   * When true, the progress dialog is dismissed once loading reaches 10 percent instead of 50.
   */
  private boolean mlowProgress = false;
  private boolean mShowTitle = true;
  private boolean mShowProgress = true;
  /**
   * Keeps screenshot() from starting again while its downloads are pending; it is cleared when the
   * saved JSON is missing or invalid and at the start of the download callback.
   */
  private boolean mShoting = false;
  private boolean mSingleMode = false;
  /**
   * 0 closes the screen once the web view has no history. 1 keeps the screen open, counts presses
   * and asks the page for its cancel popup. With other values the toolbar back does nothing once
   * history runs out.
   */
  private int mActivityType = 0;
  /**
   * Back presses counted while mActivityType is 1; the fifth one closes the activity and resets
   * the count to zero.
   */
  private int backCount = 0;

  private Webhub mWebHub;

  private String service_url;

  /**
   * Set by closeHidden(1): both back paths then close the activity at once, skipping web history.
   */
  boolean isBackOnlyFinish = false;
  WebRedirectActivity activity;


  public UIWebController(WebRedirectActivity activity) {
    super(activity);
    this.activity = activity;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Saved under the same keys as the intent extras so onCreate reads both sources by the same
    // names; BlockNetworkImage is taken from the live Webhub rather than from the intent.
    outState.putString("url", mloadurl);
    outState.putBoolean("lowprogress", mlowProgress);
    outState.putBoolean("BlockNetworkImage", mWebHub.isBlockNetworkImage());
    outState.putBoolean("showTitle", mShowTitle);
    outState.putBoolean("showProgress", mShowProgress);
    outState.putBoolean("singleMode", mSingleMode);
    outState.putInt("activityType", mActivityType);
    outState.putString("service_url", service_url);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The hardware acceleration window flag is set before super.onCreate, ahead of any content
    // view.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      activity.getWindow()
          .setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
    super.onCreate(savedInstanceState);

    Intent intent = activity.getIntent();
    mloadurl = intent.getStringExtra("url");
    mlowProgress = intent.getBooleanExtra("lowprogress", false);
    mShowTitle = intent.getBooleanExtra("showTitle", true);
    mShowProgress = intent.getBooleanExtra("showProgress", true);
    mSingleMode = intent.getBooleanExtra("singleMode", false);
    mActivityType = intent.getIntExtra("activityType", 0);
    service_url = intent.getStringExtra("service_url");

    boolean blockNetworkImage = intent.getBooleanExtra("BlockNetworkImage", true);
    // A saved state replaces every value read from the intent, using the same defaults as the
    // intent reads.
    if (savedInstanceState != null) {
      mloadurl = savedInstanceState.getString("url");
      mlowProgress = savedInstanceState.getBoolean("lowprogress", false);
      blockNetworkImage = savedInstanceState.getBoolean("BlockNetworkImage", true);
      mShowTitle = savedInstanceState.getBoolean("showTitle", true);
      mShowProgress = savedInstanceState.getBoolean("showProgress", true);
      mSingleMode = savedInstanceState.getBoolean("singleMode", false);
      mActivityType = savedInstanceState.getInt("activityType", 0);
      service_url = savedInstanceState.getString("service_url");
    }

    // Without a URL the screen closes before any layout is set, so mWebHub and the views stay
    // null.
    if (mloadurl == null) {
      ToastUtil.showToast("加载页错误");
      finish();
      return;
    }
    activity.setContentView(R.layout.activity_web2, true);
    initView();

    // Webhub is built only after initView has found wView, and is configured before the first load
    // so that single mode and image blocking apply to it.
    mWebHub = new Webhub(this, wView);
    mWebHub.setSingleMode(mSingleMode);
    mWebHub.setBlockNetworkImage(blockNetworkImage);
    wView.loadUrl(mloadurl);

    initTitleMenu();

    // The connectivity check runs after the load has started; when disconnected the screen still
    // closes with a toast and no progress dialog opens.
    if (NetworkUtils.getConnectType(activity) == ConnectType.CONNECT_TYPE_DISCONNECT) {
      ToastUtil.showToast("没有网络,请检查手机");
      finish();
      return;
    }
    // Cancelable dialog that stays up until onLoadProgress reaches the threshold or onStop
    // dismisses it.
    if (mShowProgress) {
      progressDialog = ProgressDialog.show(activity, "", "加载中...", true, true);
    }
  }


  private void initView() {
    wView = (MyWebView) findViewById(R.id.webview);
    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    upTop = findViewById(R.id.upTop);
    back = (TextView) findViewById(R.id.toolbar_title);
    title = (TextView) findViewById(R.id.tv_title);

    title.setVisibility(mShowTitle ? View.VISIBLE : View.INVISIBLE);

    // The customer service button opens service_url in a separate WebViewActivity.
    findViewById(R.id.toolbar_kefu).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        WebViewActivity.start(getActivity(), service_url);
      }
    });

    findViewById(R.id.actionbar_right).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Webhub's reloadUrl runs before the web view's own reload.
        mWebHub.reloadUrl();
        wView.reload();
      }
    });

    wView.setOnScrollListener(new ScrollListener() {
      @Override
      public void onScroll(float scrollY) {
        // The back-to-top button appears after scrolling 1.5 screen heights; on a screen 1920
        // pixels tall that means scrollY of 2880 or more.
        if (scrollY >= ScreenUtils.getScreenHeight() * 1.5) {
          upTop.setVisibility(View.VISIBLE);
        } else {
          upTop.setVisibility(View.GONE);
        }
      }
    });

    upTop.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // setScrollY needs API 14; older versions use scrollTo and keep the current horizontal
        // offset.
        if (android.os.Build.VERSION.SDK_INT >= 14) {
          wView.setScrollY(0);
        } else {
          wView.scrollTo(wView.getScrollX(), 0);
        }
      }
    });
  }


  private void initTitleMenu() {
    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //点击返回按钮关闭当前页面
        if (isBackOnlyFinish) {
          activity.finish();
          return;
        }

        // When mWebHub.goBack() returns true the web view steps back; otherwise mActivityType
        // decides. Unlike onBackDown, this path does not reset backCount after a web step back.
        if (!mWebHub.goBack()) {
          if (mActivityType == 1) {
            backCount++;
            if (backCount == 5 && activity != null) {
              backCount = 0;
              activity.finish();
            }
            // The page's showcanceltaskPop1 function is called on every counted press, including
            // the fifth, after finish has been requested.
            wView.loadUrl("javascript:showcanceltaskPop1()");
          } else if (mActivityType == 0) {
            finish();
          }
        } else {
          mWebHub.getmWebView().goBack();
        }
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    if (wView != null) {
      // The web view resumes every time the host resumes, but onPause pauses it only while the
      // activity is finishing.
      wView.onResume();
    }

  }

  @Override
  public void onPause() {
    super.onPause();
    if (activity.isFinishing() && wView != null) {
      wView.onPause();
    }
  }

  //返回按钮是否监听
  @Override
  public boolean onBackDown() {
    if (isBackOnlyFinish) {
      activity.finish();
      return true;
    }

    // For type 1 the key is always consumed: the press is counted, a web step back resets the
    // count, and the page popup is requested anyway. For example, three presses with no history
    // and then one with history leave backCount at 0 and the activity open.
    if (mActivityType == 1) {
      backCount++;
      if (backCount == 5 && activity != null) {
        backCount = 0;
        activity.finish();
      }
      // 页面可返回时，先web跳回上页
      if (mWebHub.goBack()) {
        mWebHub.getmWebView().goBack();
        backCount = 0;
      }
      wView.loadUrl("javascript:showcanceltaskPop1()");
      return true;
    }

    // Other types fall back to UIActivity's default handling.
    return super.onBackDown();
  }


  @Override
  public void onStop() {
    super.onStop();
    // Nulling the dialog stops onLoadProgress from touching it after the screen stops.
    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (mWebHub != null) {
      mWebHub.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onLoadProgress(WebView view, int newProgress) {
    // With mlowProgress the dialog is dismissed at 10 percent, otherwise at 50, so at 30 percent
    // it closes only in low progress mode. It is not nulled here, so later progress calls dismiss
    // it again.
    if (progressDialog != null && newProgress >= (mlowProgress ? 10 : 50)) {
      progressDialog.dismiss();
    }

    // The bar is hidden at 0, 1 and 100 percent and shows the current value in between.
    if (newProgress == 100 || newProgress <= 1) {
      progressBar.setVisibility(View.GONE);
    } else {
      if (progressBar.getVisibility() == View.GONE) {
        progressBar.setVisibility(View.VISIBLE);
      }
      progressBar.setProgress(newProgress);
    }

    // Network images are blocked at the start of each load and unblocked when it completes,
    // whatever value was given to Webhub.
    if (newProgress == 0) {
      view.getSettings().setBlockNetworkImage(true);
    } else if (newProgress == 100) {
      if (view.getSettings().getBlockNetworkImage()) {
        view.getSettings().setBlockNetworkImage(false);

      }
    }
  }

  @Override
  public String getLoadUrl() {
    return mloadurl;
  }

  @Override
  public void onUserClickUrl(String url) {
    // A clicked link opens a new WebRedirectActivity carrying only url, showTitle and service_url,
    // so the new screen gets the intent defaults for the rest: progress dialog shown, activity
    // type 0, images blocked. A null URL is sent as an empty string, which passes the null check
    // in onCreate.
    Intent it = new Intent(activity, WebRedirectActivity.class);
    it.putExtra("url", url == null ? "" : url);
    it.putExtra("showTitle", mShowTitle);
    it.putExtra("service_url", service_url);
    activity.startActivity(it);
  }

  @Override
  public Object getJavaScriptObject() {
    return new WebJavaScript(this);
  }

  @Override
  public void onGetTitle(String Url, String title) {
    this.title.setText(title);

  }

  @Override
  public boolean requestOpenApp(String url) {

    // Returns true whether or not anything was launched. A link handled by this app's own package
    // starts directly with request code 110. If that start throws, or another app handles the
    // link, a dialog asks the user before launching. Nothing is shown when no activity resolves or
    // when the app name lookup throws NameNotFoundException.
    final Intent intent =
        new Intent(Intent.ACTION_VIEW, Uri.parse(url));

    try {
      final ComponentName componentName =
          intent.resolveActivity(activity.getPackageManager());

      if (componentName != null) {
        try {
          if (activity.getPackageName()
              .equals(componentName.getPackageName())) {

            try {
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              activity.startActivityForResult(intent, 110);
              return true;

            } catch (SecurityException | ActivityNotFoundException ignore) {
            }

          }
          String appname = AppInfoUtils
              .getAppName(activity.getPackageManager(), componentName.getPackageName());

          String message = "当前网页请求打开" + appname;
          DialogUtils.showDialog(activity, null, message, "确定", "取消",
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  try {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivityForResult(intent, 110);
                  } catch (SecurityException | ActivityNotFoundException e) {
                    ToastUtil.showToast("打开" + appname + "失败");
                  }
                }
              });
        } catch (PackageManager.NameNotFoundException ignore) {
        }
      }
    } catch (ActivityNotFoundException ignore) {
    }

    return true;
  }

  @Override
  public Activity getActivityInstance() {
    return activity;
  }

  @Override
  public void closeHidden(int i) {
    LogUtils.info("closeHidden 隐藏 i=" + i);
    // 1 makes back close the screen and hides the refresh button; any other value restores both.
    if (i == 1) {
      //点击返回按钮就关闭当前界面
      isBackOnlyFinish = true;
      findViewById(R.id.actionbar_right).setVisibility(View.GONE);
    } else {
      isBackOnlyFinish = false;
      findViewById(R.id.actionbar_right).setVisibility(View.VISIBLE);
    }
  }


  @Override
  public String getUrl() {
    return wView.getUrl();
  }

  @Override
  public void screenshot() {
    // Name of the preferences file; the share data comes from its json entry.
    final String keyScreenshot = "sharepreference_screenshot";
    if (wView == null) {
      mShoting = false;
      return;
    }

    if (mShoting) {
      return;
    } else {
      mShoting = true;
    }
    SharedPreferences preferences =
        activity.getSharedPreferences(keyScreenshot, Context.MODE_PRIVATE);
    String json = preferences.getString("json", null);

    JSONObject jsonObject;
    try {
      // A missing or empty entry goes to the same catch as malformed JSON, so both cases clear
      // mShoting and stop.
      if (TextUtils.isEmpty(json)) {
        throw new JSONException("json 为空");
      }

      jsonObject = new JSONObject(json);

    } catch (JSONException e) {
      e.printStackTrace();
      mShoting = false;
      return;
    }

    List<norrarel.xiaoyu.router.uifor3version.utils.webutil.download.Task> tasks = new ArrayList<>();

    // Missing keys give null here because of the explicit null fallback.
    String avatar = jsonObject.optString("avatar", null);

    String qrcode = jsonObject.optString("qrcode", null);

    tasks.add(new norrarel.xiaoyu.router.uifor3version.utils.webutil.download.Task("avatar", avatar));
    tasks.add(new norrarel.xiaoyu.router.uifor3version.utils.webutil.download.Task("qrcode", qrcode));

    if (tasks.isEmpty()) {
      return;
    }

    // Both images are fetched by Downloader. The callback gets a map from task name to a local
    // file path, plus erron; any value other than 0 skips drawing.
    Downloader.getInstance().startSingle(activity, tasks, new TasksResult() {
      @Override
      public void onResult(Map<String, String> result, int erron) {
        // mShoting is cleared before any check, so a destroyed activity or a failed download does
        // not block later screenshots.
        mShoting = false;

        if (ActivityUtils.isActivityDestroyed(activity)) {
          return;
        }

        if (erron == 0) {

          Bitmap bitmap;

          try {
            // The template is decoded as mutable because a Canvas can only draw into a mutable
            // bitmap.
            @SuppressLint("NewApi") InputStream inputStream =
                activity.getAssets().open("share_order.png");
            byte[] bytes = StreamUtils.toByteArray(inputStream);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
          } catch (IOException e) {
            e.printStackTrace();
            return;
          }

          Bitmap bitmapQR = BitmapFactory.decodeFile(result.get("qrcode"));
          // The QR code is required; without it the template is recycled and nothing is saved.
          if (bitmapQR == null) {
            bitmap.recycle();
            return;
          }


          Canvas canvas = new Canvas(bitmap);
          Rect src = new Rect(0, 0, bitmapQR.getWidth(), bitmapQR.getHeight());
          // Coordinates are template pixels: the QR code is scaled into a 370 by 370 square with
          // its top-left corner at (294, 820).
          RectF dst = new RectF(294, 820, 294 + 370, 820 + 370);
          canvas.drawBitmap(bitmapQR, src, dst, null);


          Bitmap bitmapAvatar = BitmapFactory.decodeFile(result.get("avatar"));

          // An avatar that cannot be decoded is left out; the rest of the card is still drawn.
          if (bitmapAvatar != null) {
            Bitmap roundAvatar = BitmapUtils.toRound(bitmapAvatar, false);
            bitmapAvatar.recycle();

            src = new Rect(0, 0, roundAvatar.getWidth(), roundAvatar.getHeight());
            // The rounded avatar is scaled to 120 by 120 at (680, 418).
            dst = new RectF(680, 418, 680 + 120, 418 + 120);
            canvas.drawBitmap(roundAvatar, src, dst, null);
          }

          Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
          paint.setAntiAlias(true);
          paint.setDither(true);
          paint.setTextSize(HashUtils.spToPx(AppConfig.getContext(), 13));
          paint.setColor(0xFFAAAAAA);
          // Each text field is centered in its box by drawRectText; optString without a fallback
          // gives an empty string for a missing key.
          drawRectText(canvas, "ID:" + jsonObject.optString("uid"), new RectF(640, 554, 640 + 210,
              554 + 40), paint);


          paint.setColor(0xFF2DBCFD);
          drawRectText(canvas, jsonObject.optString("task_add_up") + " 元",
              new RectF(258, 406, 258 + 280, 406 + 40), paint);
          drawRectText(canvas, jsonObject.optString("invite_add_up") + " 元",
              new RectF(258, 480, 258 + 280, 480 + 40), paint);
          drawRectText(canvas, jsonObject.optString("invite_num") + " 人",
              new RectF(258, 556, 258 + 280, 556 + 40), paint);

          Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
          paint.setTypeface(typeface);

          paint.setTextSize(HashUtils.spToPx(AppConfig.getContext(), 20));
          paint.setColor(0xFF2DBCFD);
          // The total is drawn last, in a bold 20 sp face set on the same paint after the smaller
          // fields.
          drawRectText(canvas, jsonObject.optString("add_up") + " 元",
              new RectF(24, 274, 24 + 640, 274 + 76), paint);


          // The image goes to the root of external storage under a generated share_web_ name, as
          // JPEG at quality 85.
          File dir = Environment.getExternalStorageDirectory();

          File file = new File(dir, FileNameUtils.generateName(getActivity(), "share_web_", false) + ".jpg");
          FileOutputStream fileOutputStream = null;
          try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
          } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showErrorToast("生成文件错误,请检查存储器");
            // When the file cannot be opened, the finally block still recycles the bitmap, and no
            // dialog is shown.
            return;
          } finally {
            if (fileOutputStream != null) {
              try {
                fileOutputStream.close();
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
            bitmap.recycle();
          }

          // The media scan makes the new file visible to gallery apps; its callback only logs.
          MediaScannerConnection.scanFile(activity, new String[]{file.getPath()},
              new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                  LogUtils.debug("there is a new jpg image file which has been scanned");
                }
              }
          );

          // The dialog appears only after a successful save.
          SysDialog dialog = new SysDialog(activity);
          dialog.setCanceledOnTouchOutside(true);
          dialog.show();
        }
      }

      // Centers text in rectF: x is the box center minus half the measured width, and the baseline
      // is the box center plus half the ascent's size. For the 280 by 40 box at (258, 406),
      // centerX is 398 and centerY is 426; text 100 wide with ascent -30 is drawn at x 348,
      // baseline 441.
      private void drawRectText(Canvas canvas, String text, RectF rectF, Paint paint) {

        //文字宽度
        float measureText = paint.measureText(text);

        //文字高度
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float y = 0;
        if (null != fontMetrics) {
          y = -fontMetrics.ascent / 2;
          canvas.drawText(text, rectF.centerX() - measureText / 2, rectF.centerY() + y, paint);
        }

      }
    });
  }

  @Override
  public String getWebTitle() {
    return wView.getTitle();
  }


}
