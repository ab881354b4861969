/*
 * Checks that P2PEngineUtilNew.getPlayInfo returns null when nothing answers at the engine address
 * the settings give.
 */
package com.zalnera.videoplayer;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import norrarel.xiaoyu.router.AppFlow;

@RunWith(RobolectricTestRunner.class)
public class P2PEngineUtilNewTest {

    @Test
    public void aPlayInfoRequestNoEngineAnswersGivesNothing() {
        // the settings address the engine on this machine, where none runs
        AppFlow.fresh();
        assertNull(P2PEngineUtilNew.getPlayInfo());
    }
}
