/*
 * Feeds VAST 2.0 XML strings to VastAdInfoParser.parse and checks the VastAdInfo tree it builds.
 * The cases are an inline ad with creative, tracking, click and media data plus a wrapper in its
 * backup list, a linear creative whose extension leaves fields out, and a truncated document. Each
 * test builds a new parser from one string and calls parse once.
 */
package com.zalnera.videoplayer.Vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VastAdInfoParserTest {

    /**
     * One inline ad whose second Impression holds only a space, and whose Extensions nest a
     * second, wrapper-type Ad inside BackupAdList.
     */
    private static final String VAST = "<VAST version=\"2.0\">"
            + "<Ad id=\"a1\"><InLine>"
            + "<AdSystem>local</AdSystem><AdTitle>贴片</AdTitle>"
            + "<Impression>http://localhost/imp1</Impression><Impression> </Impression>"
            + "<Creatives><Creative sequence=\"1\"><Linear>"
            + "<Duration>00:00:15</Duration>"
            + "<TrackingEvents><Tracking event=\"start\">http://localhost/start</Tracking></TrackingEvents>"
            + "<VideoClicks><ClickThrough>http://localhost/land</ClickThrough>"
            + "<ClickTracking>http://localhost/click</ClickTracking></VideoClicks>"
            + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
            + "http://localhost/ad.mp4</MediaFile></MediaFiles>"
            + "</Linear></Creative></Creatives>"
            + "<Extensions><Extension><BackupAdList>"
            + "<Ad id=\"b1\"><Wrapper><AdSystem>backup</AdSystem><VASTAdTagURI>http://localhost/next.xml</VASTAdTagURI></Wrapper></Ad>"
            + "</BackupAdList></Extension></Extensions>"
            + "</InLine></Ad></VAST>";

    @Test
    public void readsAnInLineAdWithItsBackup() {
        // Only the outer Ad is counted, so the nested backup ad is not returned as a second
        // top-level ad.
        ArrayList<VastAdInfo> ads = new VastAdInfoParser(VAST).parse();

        assertEquals(1, ads.size());
        VastAdInfo ad = ads.get(0);
        assertEquals("a1", ad.id);
        // An Ad whose child is InLine gets INLINE_FIRST; the wrapper backup below gets
        // WRAPPER_FIRST.
        assertEquals(VastAdInfo.AdOrder.INLINE_FIRST, ad.order);
        assertEquals("贴片", ad.inLine.adTitle);
        // Two Impression elements but a size of 1: the whitespace-only one is not kept.
        assertEquals(1, ad.inLine.impressions.size());
        VastAdInfo.InLine.Creative.Linear linear = ad.inLine.creatives.get(0).linear;
        assertEquals("00:00:15", linear.duration);
        assertEquals("http://localhost/ad.mp4", linear.mediaFiles.get(0).url);
        // The width attribute is read as a number, the int 640.
        assertEquals(640, linear.mediaFiles.get(0).width);
        assertEquals("start", linear.trackingEvents.get(0).event);
        assertEquals("http://localhost/land", linear.videoClicks.get(0).clickThroughUrl);
        assertEquals("http://localhost/click", linear.clickTrackings.get(0).clickTrackingUrl);
        VastAdInfo backup = ad.inLine.extensions.get(0).backupAdList.get(0);
        assertEquals(VastAdInfo.AdOrder.WRAPPER_FIRST, backup.order);
        assertEquals("http://localhost/next.xml", backup.wrapper.vastAdTagUri);
    }

    @Test
    public void aCreativeExtensionWithSomeFieldsLeftOutIsRead() {
        // The CreativeExtension has only Owner and a Macro with only Value; the parser must accept
        // the left-out fields.
        String vast = "<VAST version=\"2.0\"><Ad id=\"a2\"><InLine><AdTitle>贴片</AdTitle>"
                + "<Creatives><Creative><Linear><Duration>00:00:05</Duration>"
                + "<CreativeExtensions><CreativeExtension><Owner>1</Owner>"
                + "<Macros><Macro><Value>1</Value></Macro></Macros>"
                + "</CreativeExtension></CreativeExtensions>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
        ArrayList<VastAdInfo> ads = new VastAdInfoParser(vast).parse();

        assertEquals(1, ads.size());
        VastAdInfo.InLine.Creative.Linear linear = ads.get(0).inLine.creatives.get(0).linear;
        assertEquals("00:00:05", linear.duration);
        assertEquals(1, linear.creativeExtensions.size());
        // Owner's text "1" is read as the number 1.
        assertEquals(1, linear.creativeExtensions.get(0).owner);
        // The Macro that lacks its other fields adds nothing to macros.
        assertEquals(0, linear.creativeExtensions.get(0).macros.size());
    }

    @Test
    public void aMalformedDocumentGivesNoAds() {
        // Elements are left unclosed, and parse then returns null rather than an empty list, so
        // callers must check for null.
        assertNull(new VastAdInfoParser("<VAST><Ad id=\"a1\"><InLine>").parse());
    }
}
