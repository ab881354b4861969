/*
 * Shows the image named by the "path" extra in full screen and closes the activity when the image
 * is tapped. initData loads the picture through ImageLoader with the application context.
 */
package norrarel.xiaoyu.router.ui.welfare.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.glide.ImageLoader;
import norrarel.xiaoyu.router.ui.base.BaseActivity;

public class ImageAllScreenActivity extends BaseActivity {


    @BindView(R.id.icon)
    ImageView icon;

    private String imagePath = "";

    @Override
    public void initData(Bundle savedInstanceState) {

        imagePath = getIntent().getStringExtra("path");

        ImageLoader.load(MainApplication.appInstance, imagePath, icon);

    }

    @Override
    public void initListeners() {

        // The tap-to-close listener is attached only when the icon view has been bound.
        if (icon != null) {
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_imageallscreen;
    }

    @Override
    public void initViews() {

    }
}
