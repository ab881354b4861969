/*
 * A full-screen reply dialog that takes up to 500 characters and posts them as a comment reply.
 * onCreate sizes the window and makes the dialog non-cancelable, and onViewCreated wires the
 * cancel button, the length and empty-text feedback, and the send button. Send first checks that
 * the user config has a mobile number and that the text is non-empty and at most 500 characters,
 * then calls sendreply. sendreply posts pid, top_id, nid, at_uid and the content, passes the new
 * reply's id and the text to CallBack on success, and closes the dialog.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;

import okhttp3.RequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.MySPUtils;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.common.bean.UserConfigBean;
import norrarel.xiaoyu.router.ui.home.bean.TalkAddSuccessBean;

public class TalkDialog extends BaseDialog {

	private Activity act;
	@BindView(R.id.parent)
	RelativeLayout parent;
	@BindView(R.id.ll_input)
	LinearLayout ll_input;
	@BindView(R.id.cancel)
	TextView cancel;
	@BindView(R.id.overlength)
	TextView overlength;
	@BindView(R.id.send)
	TextView send;
	@BindView(R.id.et_input)
	EditText et_input;
	/**
	 * Request identifiers from the constructor, passed to sendreply unchanged; name is used only
	 * to build the input hint.
	 */
	private CallBack callBack;
	private String pid;
	private String top_id;
	private String nid;
	private String name;
	private String at_uid;

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public TalkDialog(@NonNull Activity act, String oname, String pid, String top_id, String nid, String uid) {
		super(act, R.style.TransparentDialog);
		this.act = act;
		this.name = oname;
		this.pid = pid;
		this.top_id = top_id;
		this.nid = nid;
		this.at_uid = uid;
		setOwnerActivity(act);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_talk);
		// The window fills the screen with no decor padding and asks for the soft keyboard to be
		// visible, so typing can start at once.
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.gravity = Gravity.CENTER;
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.MATCH_PARENT;
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		getWindow().setAttributes(wl);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		// Back and outside touches cannot close the dialog; only the cancel button or a successful
		// send calls hideDialog.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	@Override
	protected void onViewCreated() {
		KeyboardUtils.showSoftInput(et_input);
		if (!TextUtils.isEmpty(name)) {
		et_input.setHint("@" + name);
		}
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideDialog();
			}
		});
		et_input.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 501 characters shows the over-length warning and 500 hides it again; the send
				// handler applies the same limit.
				if (s.toString().length() > 500) {
					overlength.setVisibility(View.VISIBLE);
				} else {
					overlength.setVisibility(View.INVISIBLE);
				}
				// Empty text gets one send background and any text gets the other, marking whether
				// sending can go ahead.
				if (s.toString().length() == 0) {
					send.setBackgroundResource(R.drawable.bg_grad_f8_fc_40r);
				} else {
					send.setBackgroundResource(R.drawable.bg_grad_f3_fc_40r);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cached user config is cleared before it is read, and sending only proceeds
				// when the config read has a non-empty mobile number; otherwise a toast is shown
				// and nothing is sent.
				MySPUtils.clearUserConfigCache();
				UserConfigBean userConfigBean = MySPUtils.getUserConfigBean();
				if (userConfigBean != null && !TextUtils.isEmpty(userConfigBean.getMobile())) {
					// Empty text or text over 500 characters is ignored without any message, so
					// the warning label is the only feedback.
					if (TextUtils.isEmpty(et_input.getText().toString())) {
						return;
					}
					if (et_input.getText().toString().length() > 500) {
						return;
					}
					sendreply(pid, top_id, nid,at_uid,et_input.getText().toString());
				} else {
					ToastUtils.showLong("未绑定手机号");
				}
			}
		});
	}
	/**
	 * 发表回复
	 */
	private void sendreply( String pid, String topId, String nid, String atUid, String content) {
		// Disabled until the request ends, so repeated taps cannot post the same reply twice;
		// success, error and failure each enable it again.
		send.setEnabled(false);
		Map<String, Object> mapPara = new HashMap<>();
		mapPara.put("pid", pid);
		mapPara.put("top_id", topId);
		mapPara.put("nid", nid);
		mapPara.put("at_uid", atUid);
		mapPara.put("content", content);
		// The parameters go through StringToolKit.MapSercet before being turned into the request
		// body, so every field travels together in one body.
		RequestBody body = StringToolKit.map2RequestBody(StringToolKit.MapSercet(mapPara));
		// The request runs on the io scheduler and the callbacks run on the main thread, so they
		// can change views directly.
		HttpManager.getApiStoresSingleton().comment(body)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RxCallBack<MyResult<TalkAddSuccessBean>>(act) {
					@Override
					public void onSuccess(MyResult<TalkAddSuccessBean> t) {
						// send can be null after the view bindings are cleared, so each callback
						// checks it before re-enabling.
						if (send != null) {
							send.setEnabled(true);
						}
						if (t != null) {
							TalkAddSuccessBean data = t.getData();
							if (data != null && callBack != null) {
								// content is the text captured when send was tapped, not whatever
								// the field holds now; no callback fires if the response or its
								// data is null.
								callBack.onSend(data.getId(), content);
							}
						}
						// The toast and the dismiss happen even when no data came back.
						ToastUtils.showShort("评论成功");
						hideDialog();
					}

					@Override
					public void onError(MyResult<TalkAddSuccessBean> t) {
						if (send != null) {
							send.setEnabled(true);
						}
					}

					@Override
					public void onFail(Throwable e) {
						if (send != null) {
							send.setEnabled(true);
						}
					}

					@Override
					public void onFinish() {
					}
				});
	}
	
    /**
     * 隐藏Dailog
     */
    public void hideDialog() {
        // Dismissing is skipped while the owning activity is finishing; it is also skipped when
        // the dialog is not showing.
        if (act instanceof Activity && act.isFinishing())
            return;
        if (isShowing())
            dismiss();
    }
	
	/**
	 * Receives the server id of the new reply and the text that was sent.
	 */
	public interface CallBack {
		void onSend(int id, String content);
	}
}
