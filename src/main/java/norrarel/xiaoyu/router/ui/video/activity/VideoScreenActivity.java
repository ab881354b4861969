package norrarel.xiaoyu.router.ui.video.activity;

import android.app.Activity;

public class VideoScreenActivity extends Activity {
}
