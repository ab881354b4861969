/*
 * Drives the picture preview screen under Robolectric. A plain activity writes a real 8×8 PNG to
 * its cache and lists it alongside an entry with an empty path and a picture served by the local
 * test server. It then starts the preview at index 1. AppFlow.follow returns the started preview,
 * whose title, ViewPager and per-page PhotoViews are checked for the page count, arrow navigation
 * and tap-to-close.
 */
package norrarel.xiaoyu.router.ui.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class PicturePreviewActivityTest {

    @Before
    public void setUp() {
        AppFlow.fresh();
    }

    /**
     * Every entry gets the same image/png type, so the three entries differ only in their path.
     */
    private static LocalMedia media(String path) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setPictureType("image/png");
        return media;
    }

    @Test
    public void theScreenshotsSwipeWithTheirCountAndATapCloses() throws Exception {
        // 任务详情里选好的截图：一张本地图片、一张网络图片，还有一个没有路径的
        Activity task = Robolectric.buildActivity(Activity.class).setup().get();
        // The PNG is genuinely encoded, so the first entry points at a decodable local file and
        // not just a path.
        File shot = new File(task.getCacheDir(), "shot1.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<LocalMedia> shots = new ArrayList<>();
        shots.add(media(shot.getPath()));
        shots.add(media(""));
        shots.add(media(LocalServer.start().url("files") + "img/shot2.png"));
        PicturePreviewActivity.start(task, shots, 1);

        PicturePreviewActivity preview = (PicturePreviewActivity) AppFlow.follow();
        TextView title = preview.findViewById(R.id.picture_title);
        ViewPager pager = preview.findViewById(R.id.preview_pager);
        assertEquals("2/2", title.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        // Three entries give only two pages: the entry with an empty path gets no page. Start
        // index 1 ends on the last of the two, hence "2/2" and current item 1.
        assertEquals(2, pager.getChildCount());
        // The local file and the server URL both decode asynchronously, so the test polls until
        // each PhotoView holds a drawable instead of asserting at once.
        AppFlow.await("both pictures", () -> image(pager, 0).getDrawable() != null && image(pager, 1).getDrawable() != null);

        // 第二张上的左箭头回到第一张（第一张上的不动）
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.iv_left).performClick();
        }
        assertEquals(0, pager.getCurrentItem());
        assertEquals("1/2", title.getText().toString());

        // A tap on the picture itself is expected to finish the preview activity.
        image(pager, 0).performClick();
        assertTrue(preview.isFinishing());
    }

    private static PhotoView image(ViewPager pager, int child) {
        return (PhotoView) pager.getChildAt(child).findViewById(R.id.preview_image);
    }
}
