package norrarel.xiaoyu.router.ui.myzone.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.base.BaseActivity;

/**
 * 实名认证：获取绑定手机的验证码时服务端返回 20030009 后打开。认证成功后置
 * MainApplication.bindPhonePending 并关闭，回到的页面在 onResume 里重新获取验证码
 */
public class CertifyActivity extends BaseActivity {
    private EditText realName;
    private EditText idCard;
    private TextView submit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certify;
    }

    @Override
    public void initViews() {
        realName = findViewById(R.id.real_name);
        idCard = findViewById(R.id.id_card);
        submit = findViewById(R.id.submit);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titlePanel.setBackground(R.color.white);
        titlePanel.setTitleColor(getResources().getColor(R.color.black_27313e));
        titlePanel.setTitleVisible(true);
        titlePanel.setTitleText("实名认证");
        titlePanel.setLeftSrc(R.drawable.ic_back);
        titlePanel.setLeftVisible(true);
    }

    @Override
    public void initListeners() {
        titlePanel.iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = realName.getText().toString().trim();
                String card = idCard.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("请输入真实姓名");
                    return;
                }
                if (!RegexUtils.isIDCard18(card)) {
                    ToastUtils.showShort("请输入正确的身份证号");
                    return;
                }
                certify(name, card);
            }
        });
    }

    private void certify(String name, String card) {
        // 请求期间不能再次提交，每个回调都会恢复
        submit.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("id_card", card);
        Map<String, Object> map = StringToolKit.MapSercet(params);
        HttpManager.getApiStoresSingleton().authId(StringToolKit.map2RequestBody(map))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(this) {
                    @Override
                    public void onSuccess(MyResult<String> result) {
                        submit.setEnabled(true);
                        ToastUtils.showShort("认证成功");
                        // 那次获取验证码没有发出，清掉 60 秒间隔，回去后能立即重新获取
                        MainApplication.lastSmsCodeTime = 0;
                        MainApplication.bindPhonePending = true;
                        finish();
                    }

                    @Override
                    public void onError(MyResult<String> result) {
                        submit.setEnabled(true);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        submit.setEnabled(true);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }
}
