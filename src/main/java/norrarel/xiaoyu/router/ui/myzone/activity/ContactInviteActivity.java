package norrarel.xiaoyu.router.ui.myzone.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.base.BaseActivity;
import norrarel.xiaoyu.router.ui.myzone.adapter.ContactInviteAdapter;
import norrarel.xiaoyu.router.ui.myzone.bean.ContactBean;

/**
 * 邀请通讯录好友：读取通讯录上传到 contacts/save，按返回的列表逐个发短信邀请（contacts/invite）
 */
public class ContactInviteActivity extends BaseActivity {
    private static final int REQUEST_CONTACTS = 10;

    private RecyclerView review;
    private TextView nodata;
    private List<ContactBean> contacts = new ArrayList<>();
    private ContactInviteAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contactinvite;
    }

    @Override
    public void initViews() {
        review = findViewById(R.id.review);
        nodata = findViewById(R.id.nodata);
        review.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactInviteAdapter(this, contacts);
        adapter.setInviteListener(new ContactInviteAdapter.InviteListener() {
            @Override
            public void onInvite(int position) {
                invite(contacts.get(position));
            }
        });
        review.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titlePanel.setBackground(R.color.white);
        titlePanel.setTitleColor(getResources().getColor(R.color.black_27313e));
        titlePanel.setTitleVisible(true);
        titlePanel.setTitleText("邀请通讯录好友");
        titlePanel.setLeftSrc(R.drawable.ic_back);
        titlePanel.setLeftVisible(true);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            saveContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        }
    }

    @Override
    public void initListeners() {
        titlePanel.iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CONTACTS) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveContacts();
        } else {
            ToastUtils.showShort("需要通讯录权限才能邀请好友");
            refreshList();
        }
    }

    /**
     * 通讯录里有号码的联系人，每项 {name, mobile}
     */
    private JSONArray readContacts() {
        JSONArray array = new JSONArray();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) return array;
        try {
            while (cursor.moveToNext()) {
                String mobile = StringToolKit.dealNullOrEmpty(cursor.getString(1)).replace(" ", "").replace("-", "");
                if (TextUtils.isEmpty(mobile)) continue;
                JSONObject contact = new JSONObject();
                contact.put("name", StringToolKit.dealNullOrEmpty(cursor.getString(0)));
                contact.put("mobile", mobile);
                array.put(contact);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return array;
    }

    /**
     * 上传通讯录，返回可邀请的好友列表
     */
    private void saveContacts() {
        Map<String, Object> params = new HashMap<>();
        params.put("contacts", readContacts());
        Map<String, Object> map = StringToolKit.MapSercet(params);
        HttpManager.getApiStoresSingleton().contactsave(StringToolKit.map2RequestBody(map))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<List<ContactBean>>>(this) {
                    @Override
                    public void onSuccess(MyResult<List<ContactBean>> result) {
                        contacts.clear();
                        if (result.getData() != null) {
                            contacts.addAll(result.getData());
                        }
                        refreshList();
                    }

                    @Override
                    public void onError(MyResult<List<ContactBean>> result) {
                        refreshList();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        refreshList();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 短信邀请一位好友，成功后该行变为已邀请
     */
    private void invite(final ContactBean contact) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", StringToolKit.dealNullOrEmpty(contact.getMobile()));
        Map<String, Object> map = StringToolKit.MapSercet(params);
        HttpManager.getApiStoresSingleton().smsinvite(StringToolKit.map2RequestBody(map))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new RxCallBack<MyResult<String>>(this) {
                    @Override
                    public void onSuccess(MyResult<String> result) {
                        ToastUtils.showShort("邀请短信已发送");
                        contact.setStatus(1);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(MyResult<String> result) {

                    }

                    @Override
                    public void onFail(Throwable e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void refreshList() {
        nodata.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }
}
