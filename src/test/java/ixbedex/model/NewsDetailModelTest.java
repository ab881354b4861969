/*
 * Checks that both news detail models always build a share object from JSON, even when the "share"
 * key is missing, so callers can read its title without a null check. It also checks that
 * RawNewsDetailModel copies "share_title" onto the share's title.
 */
package ixbedex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.uifor3version.model.NewsDetailModel;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailModelTest {

    @Before
    public void setUp() {
        // Resets server state, storage and the open store, so the models never read data an
        // earlier test left behind.
        AppFlow.fresh();
    }

    /** A news detail without a "share" object gets an empty share (both copies of the model); one with it is read. */
    @Test
    public void detailWithoutShareHasAnEmptyShare() throws Exception {
        JSONObject plain = new JSONObject("{\"nid\":\"7\",\"title\":\"t\"}");
        // The title is null, not empty: the share object exists, but nothing has filled it in.
        assertNull(new RawNewsDetailModel(plain).getShare().getTitle());
        assertNull(new NewsDetailModel(plain).getShare().getTitle());

        JSONObject shared = new JSONObject("{\"nid\":\"7\",\"share\":{\"share_title\":\"分享标题\"}}");
        assertEquals("分享标题", new RawNewsDetailModel(shared).getShare().getTitle());
    }
}
