/*
 * Displays the activity_testgettask layout and attaches a click listener that takes no action to
 * its single text view. initViews and initListeners do nothing.
 */
package norrarel.xiaoyu.router.ui.workmomey.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.base.BaseActivity;

public class TestGetTaskActivity extends BaseActivity {


  @BindView(R.id.text) TextView text;

  @Override public void initViews() {

  }

  @Override
  public void initData(Bundle savedInstanceState) {
    text.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
      }
    });
  }

  /**
   * The returned layout must contain a TextView with id text, or binding fails.
   */
  @Override public int getLayoutId() {
    return R.layout.activity_testgettask;
  }

  @Override public void initListeners() {

  }
}
