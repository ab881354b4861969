/*
 * Lets the user edit their nickname. The field is prefilled from the "nickName" intent extra, the
 * trimmed text is checked for emptiness and then sent through UpdateNamePresenter. When the
 * presenter reports success, onDataLoaded stores the returned nickname under the "nickname" key
 * and closes the screen. The back button hides the keyboard and closes without saving, and the
 * delete icon empties the field.
 */
package norrarel.xiaoyu.router.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.model.MySetting;
import norrarel.xiaoyu.router.mylistener.ClearButtonWatcher;
import norrarel.xiaoyu.router.ui.presenter.UpdateNamePresenter;
import norrarel.xiaoyu.router.ui.view.DataCallback2;
import norrarel.xiaoyu.router.utils.AppVersionUtil;
import norrarel.xiaoyu.router.utils.SpUtils;
import norrarel.xiaoyu.router.utils.ToastUtil;
import norrarel.xiaoyu.router.wiget.ContainsEmojiEditText;
import norrarel.xiaoyu.router.wiget.statusbar.StatusBarUtils;

public class UpdateNameActivity extends BaseActivity implements DataCallback2<MySetting> {
    @BindView(R.id.lv_back)
    LinearLayout lvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ed_nickname)
    ContainsEmojiEditText edNickname;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    private Context context;
    /**
     * The activity is passed as both constructor arguments and receives the result through
     * onDataLoaded.
     */
    UpdateNamePresenter presenter = new UpdateNamePresenter(this, this);

    @Override
    protected int provideContentViewId() {
        // The status bar is recoloured as a side effect whenever the layout id is requested.
        StatusBarUtils.setColor(this, Color.WHITE);
        return R.layout.activity_updatename;
    }

    @Override
    public void initView() {
        super.initView();
        context = this;
        tvTitle.setText("修改昵称");
        tvRight.setVisibility(View.VISIBLE);
        // The delete icon starts hidden. The watcher is attached before setText, so it also sees
        // the prefilled nickname.
        imgDelete.setVisibility(View.GONE);
        edNickname.addTextChangedListener(new ClearButtonWatcher(edNickname, imgDelete));
        edNickname.setText(getIntent().getStringExtra("nickName"));
        AppVersionUtil.initEditText(context, edNickname);
    }


    @Override
    @OnClick({R.id.lv_back, R.id.tv_right, R.id.img_delete})
    public void onClick(View view) {
        // The base class handles every click before the cases below run.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.lv_back:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden with the clicked view's window token before finish.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                finish();
                break;
            case R.id.img_delete:
                edNickname.setText("");
                break;
            case R.id.tv_right:
                // Trimming turns a name of only spaces into an empty string, which shows a toast
                // and sends no request.
                String nickName = edNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.show("用户名不能为空！");
                    return;
                }
                presenter.updateNickname(nickName);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDataLoaded(MySetting mySetting) {
        // The nickname returned in the result is stored, not the text typed into the field.
        SpUtils.putString("nickname", mySetting.getNickname(), this);
        InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // No clicked view is available here, so the back button's window token is used to hide the
        // keyboard.
        imm2.hideSoftInputFromWindow(lvBack.getWindowToken(), 0); //隐藏键盘

        finish();
    }
}
