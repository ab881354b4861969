/*
 * Shows a list of growth tasks fetched from the server and lets the user claim the reward of a
 * task whose state is 1. initData calls loadTasks, which parses the returned JSON array into
 * taskList and then calls setupViews to bind that list to the ListView through an adapter. Tapping
 * a claimable row's state label calls claimAward, which posts the task level, marks matching tasks
 * as claimed, restyles the tapped row and opens an award dialog. Both requests share the
 * progressDialog field, and the awarding flag stops a second claim from starting while one is in
 * progress.
 */
package melvedor.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentenix.absadapter.AbsAdapter;

import ixbedex.qingmo.utils.ConfigInit;

import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.base.BaseActivity;
import norrarel.xiaoyu.router.http.retrofit.CustomRequestParams;
import norrarel.xiaoyu.router.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import melvedor.api.ApiCallback;
import melvedor.api.ApiClient;
import melvedor.dialog.AwardNoticDialog;
import melvedor.model.GrowthTaskBean;

public class NewerTaskDetailActivity extends BaseActivity {

    @BindView(R.id.actionbar_left)
    ImageView backIcon;
    @BindView(R.id.newer_task_listview)
    ListView listView;
    /**
     * Holds the progress dialog currently shown; each request dismisses any previous one before
     * showing its own, and clears this field in onFinish.
     */
    private Dialog progressDialog = null;
    /**
     * Set true when a claim request starts and reset on request failure or when the award dialog
     * is dismissed, so taps in between do nothing.
     */
    private boolean awarding = false; //是否正在领奖
    //成长任务
    private List<GrowthTaskBean> taskList = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_newer_task_detail;
    }

    @Override
    public void initData() {
        super.initData();
        loadTasks();
    }

    /**
     * 获取成长任务列表
     */
    private void loadTasks() {
        // Dismissing first means the field refers only to the dialog shown below.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // The last argument makes the dialog cancelable; the title and message are empty.
        progressDialog = ProgressDialog.show(this, "", "", false, true);
        ApiClient.request("adauth2/growtaskdetail", null, new ApiCallback() {
            @Override
            public void onSuccessArray(JSONArray jsonArray) {
                super.onSuccessArray(jsonArray);
                // A null or empty array leaves the list view without an adapter.
                if (jsonArray != null && jsonArray.length() > 0) {
                    try {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is read as a string and parsed separately; if one
                            // fails, earlier items stay in taskList but setupViews is not called.
                            taskList.add(new Gson().fromJson(jsonArray.getString
                                    (i), GrowthTaskBean.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("Json解析异常");
                        return;
                    }
                    setupViews();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the spinner always closes.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    /**
     * 填充成长任务列表
     */
    public void setupViews() {
        // Binds each GrowthTaskBean to a row, styling its state label by the task's state.
        listView.setAdapter(new AbsAdapter<GrowthTaskBean>(this, taskList, R.layout.layout_growth_item) {

            @Override
            protected boolean bindView(AbsAdapter.ViewHolder viewHolder, final GrowthTaskBean item, int position) {
                final LinearLayout layout = (LinearLayout) viewHolder.getView(R.id.newer_task_item);
                // A tap on the row itself closes the activity; state 2 rows turn this off with
                // setClickable(false).
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewerTaskDetailActivity.this.finish();
                    }
                });
                ImageLoader.getInstance().displayImage(item.getPic(), viewHolder.getImageView(R.id.newer_task_item_icon),
                        ConfigInit.createImageOptions(false, true));
                viewHolder.setText(R.id.newer_task_item_title, item.getTitle());
                TextView statState = viewHolder.getTextView(R.id.newer_task_item_state);
                // State 0 shows the reward amount in red with the label disabled, e.g. money 5.0
                // gives "+5.0元".
                if (item.getState() == 0) {
                    statState.setEnabled(false);
                    statState.setText("+" + item.getMoney() + "元");
                    statState.setTextColor(NewerTaskDetailActivity.this.getResources().getColor(R.color.main_red));
                } else if (item.getState() == 1) {
                    // State 1 enables the label and hands the level, amount and row layout to
                    // claimAward.
                    statState.setEnabled(true);
                    statState.setText("可领取");
                    statState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The level becomes a string by concatenation, e.g. 3 becomes "3",
                            // matching the comparison in claimAward.
                            claimAward(item.getLevel() + "", item.getMoney(), layout);
                        }
                    });
                } else if (item.getState() == 2) {
                    // State 2 disables the label, makes the row unclickable and hides its
                    // right-hand image.
                    statState.setEnabled(false);
                    statState.setText("已领取");
                    layout.setClickable(false);
                    viewHolder.getImageView(R.id.newer_task_item_right).setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });
    }

    @OnClick(R.id.actionbar_left)
    void onBack(View view) {
        finish();
    }

    /**
     * Posts the level to the award endpoint and, on success, updates the tapped row and opens an
     * AwardNoticDialog; calls made while awarding is true are ignored.
     */
    private void claimAward(final String level, final double money, final LinearLayout layout) {
        if (!awarding) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            progressDialog = ProgressDialog.show(this, "", "正在领取奖励。。。", false, true);
            // Set before the request goes out, so a quick second tap returns at the check above.
            awarding = true;
            ApiClient.request("adauth2/growaward", new CustomRequestParams("level", level), new ApiCallback() {
                @Override
                public void onSuccessObject(JSONObject jsonObject) {
                    super.onSuccessObject(jsonObject);
                    try {
                        // The tapped row is switched to the claimed look in place instead of
                        // reloading the list; its task is marked claimed too, so a row bound again
                        // keeps that look.
                        for (GrowthTaskBean task : taskList) {
                            // Compared as strings because level arrives already converted.
                            if (level.equals(task.getLevel() + "")) {
                                task.setState(2);
                            }
                        }
                        TextView v = (TextView) layout.findViewById(R.id.newer_task_item_state);
                        v.setText("已领取");
                        v.setEnabled(false);
                        layout.setClickable(false);
                        layout.findViewById(R.id.newer_task_item_right).
                                setVisibility(View.INVISIBLE);
                        AwardNoticDialog dialog = new AwardNoticDialog(NewerTaskDetailActivity
                                .this);
                        dialog.setAward(level, money);
                        // The all_complete key is optional; the dialog is told only when it is
                        // present and true.
                        if (jsonObject.has("all_complete") && jsonObject.getBoolean
                                ("all_complete")) {
                            dialog.setAllComplete(jsonObject.getBoolean("all_complete"));
                        }
                        dialog.setOnFinishListener(new AwardNoticDialog.OnFinishListener() {
                            @Override
                            public void onFinish() {
                                // Finishing the dialog closes this screen as well.
                                NewerTaskDetailActivity.this.finish();
                            }
                        });
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface arg0) {
                                // Reset on dismiss rather than on response, so no new claim can
                                // start while the dialog is open.
                                awarding = false;
                            }
                        });
                        dialog.show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure() {
                    super.onFailure();
                    // Lets the user retry; the spinner is closed by onFinish.
                    awarding = false;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            });
        }
    }

}
