/*
 * Plain data model for VAST ads, nested as VastAdInfo, InLine, Creative and Linear, with media
 * file, click, tracking and extension records under Linear. Every record has public fields and a
 * Builder that creates one instance up front. Each setter writes straight into that instance, and
 * the getter returns the same object, so setters called after the getter still change it. Lists
 * are stored by reference, not copied. Unset fields keep Java defaults: null, 0 or false.
 */
package com.zalnera.videoplayer.Vast;

import java.util.ArrayList;

/**
 * 一条 VAST 广告：InLine（直接给出素材）或 Wrapper（指向另一份 VAST），各部分由 Builder 逐项填入
 */
public class VastAdInfo {
    public String id;
    /**
     * AdOrder 之一
     */
    public int order;
    /**
     * inLine and wrapper are independent. Nothing here requires exactly one of them, so both may
     * be null or both may be filled.
     */
    public InLine inLine;
    /**
     * The Wrapper type is nested under InLine.Creative.Linear but is referenced here at ad level.
     */
    public InLine.Creative.Linear.Wrapper wrapper;

    /**
     * Holds the int constants for order as a class, not an enum, so any int is accepted in order.
     */
    public static class AdOrder {
        public static final int INLINE_FIRST = 0;
        public static final int WRAPPER_FIRST = 1;
    }

    /**
     * Owns one VastAdInfo created with the builder. Reusing the builder for a second ad overwrites
     * the fields of the first.
     */
    public static class Builder {
        private final VastAdInfo ad = new VastAdInfo();

        /**
         * Can be called at any point. Values set later still show up in the returned ad.
         */
        public VastAdInfo getAd() {
            return ad;
        }

        public void setId(String id) {
            ad.id = id;
        }

        public void setOrder(int order) {
            ad.order = order;
        }

        public void setInLine(InLine inLine) {
            ad.inLine = inLine;
        }

        public void setWrapper(InLine.Creative.Linear.Wrapper wrapper) {
            ad.wrapper = wrapper;
        }
    }

    /**
     * Ad content given directly rather than by reference. Its lists are null until the matching
     * setter runs.
     */
    public static class InLine {
        public String adSystem;
        public String adTitle;
        /**
         * Holds plain strings. The list passed to setImpressions is the list kept, so later
         * additions to it appear here too.
         */
        public ArrayList<String> impressions;
        public ArrayList<Creative> creatives;
        /**
         * Uses Creative.Linear.Extension, the holder of backup ads, not CreativeExtension, which
         * lives on Linear.
         */
        public ArrayList<Creative.Linear.Extension> extensions;

        /**
         * Each setter replaces the field whole. Setting creatives twice keeps only the second
         * list.
         */
        public static class Builder {
            private final InLine inLine = new InLine();

            public InLine getInLine() {
                return inLine;
            }

            public void setAdSystem(String adSystem) {
                inLine.adSystem = adSystem;
            }

            public void setAdTitle(String adTitle) {
                inLine.adTitle = adTitle;
            }

            public void setImpressions(ArrayList<String> impressions) {
                inLine.impressions = impressions;
            }

            public void setCreatives(ArrayList<Creative> creatives) {
                inLine.creatives = creatives;
            }

            public void setExtensions(ArrayList<Creative.Linear.Extension> extensions) {
                inLine.extensions = extensions;
            }
        }

        /**
         * sequence stays a String, so no numeric ordering is applied here. Each creative carries
         * at most one Linear.
         */
        public static class Creative {
            public String sequence;
            public Linear linear;

            public static class Builder {
                private final Creative creative = new Creative();

                public Creative getCreative() {
                    return creative;
                }

                public void setSequence(String sequence) {
                    creative.sequence = sequence;
                }

                public void setLinear(Linear linear) {
                    creative.linear = linear;
                }
            }

            /**
             * duration is kept as the raw String and is not parsed here. A Linear built without
             * setDuration has duration null.
             */
            public static class Linear {
                public String duration;
                public ArrayList<MediaFile> mediaFiles;
                /**
                 * Clicks and click trackings are lists of one-field objects rather than lists of
                 * strings.
                 */
                public ArrayList<ClickThrough> videoClicks;
                public ArrayList<ClickTracking> clickTrackings;
                /**
                 * creativeExtensions holds the per-creative settings records, separate from the
                 * ad-level extensions on InLine and Wrapper.
                 */
                public ArrayList<TrackingEvent> trackingEvents;
                public ArrayList<CreativeExtension> creativeExtensions;

                /**
                 * Like the other builders, it creates its Linear once. Calling getLinear before or
                 * after the setters returns the same object.
                 */
                public static class Builder {
                    private final Linear linear = new Linear();

                    public Linear getLinear() {
                        return linear;
                    }

                    public void setDuration(String duration) {
                        linear.duration = duration;
                    }

                    public void setMediaFiles(ArrayList<MediaFile> mediaFiles) {
                        linear.mediaFiles = mediaFiles;
                    }

                    public void setVideoClicks(ArrayList<ClickThrough> videoClicks) {
                        linear.videoClicks = videoClicks;
                    }

                    public void setClickTrackings(ArrayList<ClickTracking> clickTrackings) {
                        linear.clickTrackings = clickTrackings;
                    }

                    public void setTrackingEvents(ArrayList<TrackingEvent> trackingEvents) {
                        linear.trackingEvents = trackingEvents;
                    }

                    public void setCreativeExtensions(ArrayList<CreativeExtension> creativeExtensions) {
                        linear.creativeExtensions = creativeExtensions;
                    }
                }

                /**
                 * A file built with only setUrl has width 0, height 0, maintainAspectRatio false
                 * and null id, delivery and type.
                 */
                public static class MediaFile {
                    public String id;
                    public String delivery;
                    public String type;
                    public String url;
                    /**
                     * width and height are ints with no unit or range check, so negative values
                     * pass through unchanged.
                     */
                    public int width;
                    public int height;
                    public boolean maintainAspectRatio;

                    /**
                     * setMaintainAspectRatio accepts a boolean. Any text form has to be converted
                     * before it reaches this setter.
                     */
                    public static class Builder {
                        private final MediaFile mediaFile = new MediaFile();

                        public MediaFile getMediaFile() {
                            return mediaFile;
                        }

                        public void setId(String id) {
                            mediaFile.id = id;
                        }

                        public void setDelivery(String delivery) {
                            mediaFile.delivery = delivery;
                        }

                        public void setType(String type) {
                            mediaFile.type = type;
                        }

                        public void setUrl(String url) {
                            mediaFile.url = url;
                        }

                        public void setWidth(int width) {
                            mediaFile.width = width;
                        }

                        public void setHeight(int height) {
                            mediaFile.height = height;
                        }

                        public void setMaintainAspectRatio(boolean maintainAspectRatio) {
                            mediaFile.maintainAspectRatio = maintainAspectRatio;
                        }
                    }
                }

                /**
                 * Wraps a single clickThroughUrl string. The field stays null until
                 * setClickThroughUrl is called.
                 */
                public static class ClickThrough {
                    public String clickThroughUrl;

                    public static class Builder {
                        private final ClickThrough clickThrough = new ClickThrough();

                        public ClickThrough getClickThrough() {
                            return clickThrough;
                        }

                        public void setClickThroughUrl(String url) {
                            clickThrough.clickThroughUrl = url;
                        }
                    }
                }

                /**
                 * Same one-field shape as ClickThrough, kept as a separate type so click and
                 * tracking lists cannot be mixed.
                 */
                public static class ClickTracking {
                    public String clickTrackingUrl;

                    public static class Builder {
                        private final ClickTracking clickTracking = new ClickTracking();

                        public ClickTracking getClickTracking() {
                            return clickTracking;
                        }

                        public void setClickTrackingUrl(String url) {
                            clickTracking.clickTrackingUrl = url;
                        }
                    }
                }

                /**
                 * event, tracking and offset are all Strings. offset is not parsed here, and a
                 * missing one stays null.
                 */
                public static class TrackingEvent {
                    public String event;
                    public String tracking;
                    public String offset;

                    public static class Builder {
                        private final TrackingEvent trackingEvent = new TrackingEvent();

                        public TrackingEvent getTrackingEvent() {
                            return trackingEvent;
                        }

                        public void setEvent(String event) {
                            trackingEvent.event = event;
                        }

                        public void setTracking(String tracking) {
                            trackingEvent.tracking = tracking;
                        }

                        public void setOffset(String offset) {
                            trackingEvent.offset = offset;
                        }
                    }
                }

                /**
                 * Mixes booleans, ints and strings. The three ints owner, ui and ignoreAdvert are
                 * stored as given with no range check and default to 0.
                 */
                public static class CreativeExtension {
                    public String positionId;
                    public boolean mute;
                    public boolean thirdPartyCreative;
                    public String sdkExtension;
                    public int owner;
                    public int ui;
                    public int ignoreAdvert;
                    public boolean ignoreDuration;
                    public String sdkMonitor;
                    public boolean isOraAd;
                    public String noAdReturnNoticeUrl;
                    public String wrapperFillNoticeUrl;
                    public String wrapperBackupNoticeUrl;
                    /**
                     * null when setMacros is never called, distinct from an empty list.
                     */
                    public ArrayList<Macro> macros;

                    /**
                     * 宏：name 已按正则转义
                     */
                    public static class Macro {
                        /**
                         * Unlike the other records, Macro has no Builder; callers assign name and
                         * value directly.
                         */
                        public String name;
                        public String value;
                    }

                    /**
                     * Fills one CreativeExtension. Boolean setters such as setMute default the
                     * field to false when skipped.
                     */
                    public static class Builder {
                        private final CreativeExtension extension = new CreativeExtension();

                        public CreativeExtension getCreativeExtension() {
                            return extension;
                        }

                        public void setPositionId(String positionId) {
                            extension.positionId = positionId;
                        }

                        public void setMute(boolean mute) {
                            extension.mute = mute;
                        }

                        public void setThirdPartyCreative(boolean thirdPartyCreative) {
                            extension.thirdPartyCreative = thirdPartyCreative;
                        }

                        public void setSdkExtension(String sdkExtension) {
                            extension.sdkExtension = sdkExtension;
                        }

                        public void setOwner(int owner) {
                            extension.owner = owner;
                        }

                        public void setUi(int ui) {
                            extension.ui = ui;
                        }

                        public void setIgnoreAdvert(int ignoreAdvert) {
                            extension.ignoreAdvert = ignoreAdvert;
                        }

                        public void setIgnoreDuration(boolean ignoreDuration) {
                            extension.ignoreDuration = ignoreDuration;
                        }

                        public void setSdkMonitor(String sdkMonitor) {
                            extension.sdkMonitor = sdkMonitor;
                        }

                        public void setIsOraAd(boolean isOraAd) {
                            extension.isOraAd = isOraAd;
                        }

                        public void setNoAdReturnNoticeUrl(String url) {
                            extension.noAdReturnNoticeUrl = url;
                        }

                        public void setWrapperFillNoticeUrl(String url) {
                            extension.wrapperFillNoticeUrl = url;
                        }

                        public void setWrapperBackupNoticeUrl(String url) {
                            extension.wrapperBackupNoticeUrl = url;
                        }

                        public void setMacros(ArrayList<Macro> macros) {
                            extension.macros = macros;
                        }
                    }
                }

                /**
                 * 广告扩展：备用广告列表
                 */
                public static class Extension {
                    /**
                     * Each backup is a complete VastAdInfo, which may carry its own Extension with
                     * more backups, so the structure can nest to any depth.
                     */
                    public ArrayList<VastAdInfo> backupAdList;

                    public static class Builder {
                        private final Extension extension = new Extension();

                        public Extension getExtension() {
                            return extension;
                        }

                        public void setBackupAdList(ArrayList<VastAdInfo> backupAdList) {
                            extension.backupAdList = backupAdList;
                        }
                    }
                }

                /**
                 * Has the same impressions, creatives and extensions shapes as InLine, but no
                 * adTitle. It adds vastAdTagUri as a String.
                 */
                public static class Wrapper {
                    public String adSystem;
                    public String vastAdTagUri;
                    public ArrayList<String> impressions;
                    public ArrayList<Creative> creatives;
                    public ArrayList<Extension> extensions;

                    /**
                     * Fills one Wrapper. Reusing the builder overwrites the fields of the wrapper
                     * it already returned.
                     */
                    public static class Builder {
                        private final Wrapper wrapper = new Wrapper();

                        public Wrapper getWrapper() {
                            return wrapper;
                        }

                        public void setAdSystem(String adSystem) {
                            wrapper.adSystem = adSystem;
                        }

                        public void setVastAdTagUri(String vastAdTagUri) {
                            wrapper.vastAdTagUri = vastAdTagUri;
                        }

                        public void setImpressions(ArrayList<String> impressions) {
                            wrapper.impressions = impressions;
                        }

                        public void setCreatives(ArrayList<Creative> creatives) {
                            wrapper.creatives = creatives;
                        }

                        public void setExtensions(ArrayList<Extension> extensions) {
                            wrapper.extensions = extensions;
                        }
                    }
                }
            }
        }
    }
}
