/*
 * Turns a VAST XML string into a list of VastAdInfo objects using dom4j. parse reads the text and
 * passes the root to parseAdList, which builds an InLine or Wrapper for each Ad and recurses into
 * a BackupAdList under the first Extension. doCreatives converts each Creative element, and its
 * Linear and NonLinearAds branches share the tracking-event, creative-extension and click-tracking
 * helpers, which all write into a Linear.Builder. Any parsing failure is logged and makes parse
 * return null.
 */
package com.zalnera.videoplayer.Vast;

import android.text.TextUtils;

import com.zalnera.videoplayer.Vast.VastAdInfo.AdOrder;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.ClickThrough;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.ClickTracking;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.CreativeExtension;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.Extension;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.MediaFile;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.TrackingEvent;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.Wrapper;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import java.util.ArrayList;
import java.util.Iterator;

public class VastAdInfoParser {

	private String vastXml;

	public VastAdInfoParser(String vastXml) {
		this.vastXml = vastXml;
	}

	/**
	 * Fills the builder from the NonLinear child of the given element: tracking events come from
	 * the element itself, minSuggestedDuration becomes the duration, and width, height and
	 * StaticResource form a single MediaFile, followed by creative extensions and
	 * NonLinearClickTracking URLs. If the element is null nothing is set, and if it has no
	 * NonLinear child only the tracking events are set.
	 */
	private void parseLinearCreative(Element linear, VastAdInfo.InLine.Creative.Linear.Builder builder) {
		if (linear == null) {
			return;
		}
		parseTrackingEvent(linear, builder);
		
		Element nonLinear = linear.element("NonLinear");
		if (nonLinear == null) {
			return;
		}
		
		builder.setDuration(nonLinear.attributeValue("minSuggestedDuration"));
		VastAdInfo.InLine.Creative.Linear.MediaFile.Builder mfbuilder = new VastAdInfo.InLine.Creative.Linear.MediaFile.Builder();
		
		mfbuilder.setHeight(ParseUtil.parseInt(nonLinear.attributeValue("height")));
		mfbuilder.setWidth(ParseUtil.parseInt(nonLinear.attributeValue("width")));
		
		Element staticResource = nonLinear.element("StaticResource");
		if (staticResource != null) {
			mfbuilder.setType(staticResource.attributeValue("creativeType"));
			mfbuilder.setUrl(staticResource.getTextTrim());
		}
		VastAdInfo.InLine.Creative.Linear.MediaFile mf = mfbuilder.getMediaFile();
		ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile> mfs = new ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile>();
		mfs.add(mf);
		builder.setMediaFiles(mfs);
		this.parseCreativeExtensions(nonLinear, builder);
		this.parseClickTracking(true, nonLinear, builder);
	}
	
	/**
	 * Returns an empty list when creatives is null, and otherwise one Creative per Creative child
	 * in document order. Each Creative gets its sequence, plus a Linear built from a Linear child,
	 * from a NonLinearAds child, or from both.
	 */
	public ArrayList<VastAdInfo.InLine.Creative> doCreatives(Element creatives, int type) {
		ArrayList<VastAdInfo.InLine.Creative> creativesArr = new ArrayList<InLine.Creative>();
		if (creatives != null){
			Iterator<Element> ccs = creatives.elementIterator("Creative");
			while(ccs.hasNext()){
				Element creative = ccs.next();
				
				VastAdInfo.InLine.Creative.Builder ccsBuilder = new VastAdInfo.InLine.Creative.Builder();
				creativesArr.add(ccsBuilder.getCreative());
				
				ccsBuilder.setSequence(creative.attributeValue("sequence"));
				Element linear = creative.element("Linear");
				if (linear != null) {
					VastAdInfo.InLine.Creative.Linear.Builder linearBuilder = new VastAdInfo.InLine.Creative.Linear.Builder();
					ccsBuilder.setLinear(linearBuilder.getLinear());
					parseCreativeExtensions(linear, linearBuilder);
					linearBuilder.setDuration(linear.elementTextTrim("Duration"));
					
					parseTrackingEvent(linear, linearBuilder);
					
					// Without VideoClicks both click lists are set to empty lists, so they are
					// never left unset for a linear creative.
					Element videoClicks = linear.element("VideoClicks");
					if (videoClicks != null) {
						ArrayList<VastAdInfo.InLine.Creative.Linear.ClickThrough> ctarr = new ArrayList<InLine.Creative.Linear.ClickThrough>();
						Iterator<Element> itct = videoClicks.elementIterator("ClickThrough");
						while (itct.hasNext()) {
							Element ctk = itct.next();
							ClickThrough.Builder ctbuilder = new VastAdInfo.InLine.Creative.Linear.ClickThrough.Builder();
							ctbuilder.setClickThroughUrl(ctk.getTextTrim());
							ctarr.add(ctbuilder.getClickThrough());
						}
						linearBuilder.setVideoClicks(ctarr);
						//parse clickTracking
						parseClickTracking(false, videoClicks, linearBuilder);
					} else {
						linearBuilder.setVideoClicks(new ArrayList<InLine.Creative.Linear.ClickThrough>());
						linearBuilder.setClickTrackings(new ArrayList<InLine.Creative.Linear.ClickTracking>());
					}
					
					// Without a MediaFiles element setMediaFiles is never called for a linear
					// creative. Each MediaFile's URL is the trimmed element text, and its size and
					// aspect flag go through ParseUtil.
					Element vfiles = linear.element("MediaFiles");
					if (vfiles != null) {
						ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile> mfarr = new ArrayList<InLine.Creative.Linear.MediaFile>();
						Iterator<Element> itmf = vfiles.elementIterator("MediaFile");
						while (itmf.hasNext()) {
							Element mfk = itmf.next();
							MediaFile.Builder mfbuilder = new VastAdInfo.InLine.Creative.Linear.MediaFile.Builder();
							mfbuilder.setDelivery(mfk.attributeValue("delivery"));
							mfbuilder.setHeight(ParseUtil.parseInt(mfk.attributeValue("height")));
							mfbuilder.setWidth(ParseUtil.parseInt(mfk.attributeValue("width")));
							mfbuilder.setId(mfk.attributeValue("id"));
							mfbuilder.setMaintainAspectRatio(ParseUtil.parseBoolean(mfk.attributeValue("maintainAspectRatio")));
							mfbuilder.setType(mfk.attributeValue("type"));
							mfbuilder.setUrl(mfk.getTextTrim());

							mfarr.add(mfbuilder.getMediaFile());
						}
						linearBuilder.setMediaFiles(mfarr);
					}
				}
				
				// NonLinearAds reuse the Linear builder type: the NonLinear's minSuggestedDuration
				// is stored as the duration and its StaticResource as a one-item MediaFile list.
				Element nonLinearAds = creative.element("NonLinearAds");
				if (nonLinearAds != null) {
					VastAdInfo.InLine.Creative.Linear.Builder ldbuilder = new VastAdInfo.InLine.Creative.Linear.Builder();

					if (nonLinearAds != null) {
						parseTrackingEvent(nonLinearAds, ldbuilder);
						Element nonLinear = nonLinearAds.element("NonLinear");
						if (nonLinear != null) {
							ldbuilder.setDuration(nonLinear.attributeValue("minSuggestedDuration"));
							VastAdInfo.InLine.Creative.Linear.MediaFile.Builder mfbuilder = new VastAdInfo.InLine.Creative.Linear.MediaFile.Builder();
							
							mfbuilder.setHeight(ParseUtil.parseInt(nonLinear.attributeValue("height")));
							mfbuilder.setWidth(ParseUtil.parseInt(nonLinear.attributeValue("width")));
							
							Element staticResource = nonLinear.element("StaticResource");
							if (staticResource != null) {
								mfbuilder.setType(staticResource.attributeValue("creativeType"));
								mfbuilder.setUrl(staticResource.getTextTrim());
							}
							VastAdInfo.InLine.Creative.Linear.MediaFile mf = mfbuilder.getMediaFile();
							ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile> mfs = new ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile>();
							mfs.add(mf);
							ldbuilder.setMediaFiles(mfs);
							this.parseCreativeExtensions(nonLinear, ldbuilder);
							this.parseClickTracking(true, nonLinear, ldbuilder);
						}
					}
					// This runs after the Linear branch, so a Creative holding both Linear and
					// NonLinearAds gets setLinear called a second time with the non-linear data.
					ccsBuilder.setLinear(ldbuilder.getLinear());
				}
			}
		}
		
		return creativesArr;
	}
	
	/**
	 * Returns null for malformed XML, for any exception thrown while building, and also when the
	 * root has no Ad children, so callers must check for null.
	 */
	public ArrayList<VastAdInfo> parse() {
		try {
			Element rootK = DocumentHelper.parseText(vastXml).getRootElement();
			return parseAdList(rootK);
		} catch (DocumentException e) {
			LogUtils.error(e.toString());
			return null;
		} catch (Exception e) {
			LogUtils.error(e.toString());
			return null;
		}
	}
	
	
	/**
	 * Gives null rather than an empty list when no Ad child exists, and this also applies to
	 * nested backup lists. An Ad with neither InLine nor Wrapper still gets an entry with only its
	 * id. InLine is checked first, so an Ad holding both is read as InLine.
	 */
	public ArrayList<VastAdInfo> parseAdList(Element rootK) {
		ArrayList<VastAdInfo> ads = new ArrayList<VastAdInfo>();
		Iterator<Element> itads = rootK.elementIterator("Ad");
		if(!itads.hasNext()){
			return null;
		}
		while (itads.hasNext()) {
			Element adK = itads.next();
			VastAdInfo.Builder adbuilder = new VastAdInfo.Builder();
			ads.add(adbuilder.getAd());
			adbuilder.setId(adK.attributeValue("id"));
			if (adK.element("InLine") != null){
				adbuilder.setOrder(AdOrder.INLINE_FIRST);
				Element kInline = adK.element("InLine");
				InLine.Builder ilbuilder = new VastAdInfo.InLine.Builder();
				adbuilder.setInLine(ilbuilder.getInLine());
				
				Element adSystem = kInline.element("AdSystem");
				if(adSystem != null){
					ilbuilder.setAdSystem(adSystem.getTextTrim());	
				}
				
				Element adTitle = kInline.element("AdTitle");
				if(adTitle != null){
					ilbuilder.setAdTitle(adTitle.getTextTrim());
				}
				
				// Deal With impressions
				ArrayList<String> impressionStrs = new ArrayList<String>();
				// Impressions whose trimmed text is empty are dropped, so an Impression holding
				// only whitespace adds nothing.
				Iterator<Element> imps = kInline.elementIterator("Impression");
				while (imps.hasNext()) {
					Element imp = imps.next();
					String impStr = imp.getTextTrim();
					if (!TextUtils.isEmpty(impStr)) {
						impressionStrs.add(impStr);
					}
				}
				ilbuilder.setImpressions(impressionStrs);
				
				// Deal With Creatives
				Element creatives = kInline.element("Creatives");
				ArrayList<VastAdInfo.InLine.Creative> ccs = doCreatives(creatives, AdOrder.INLINE_FIRST);
				ilbuilder.setCreatives(ccs);
				
				Element kExtensions = kInline.element("Extensions");
				// continue moves to the next Ad, but the current ad is already in the list with
				// its creatives, so only its extensions are left unset.
				if (null == kExtensions) {
					continue;
				}
				
				// The list is set and one Extension is added before the Extension child is
				// checked, so an Extensions element with no Extension child still yields one empty
				// Extension.
				ArrayList<Extension> extensions = new ArrayList<InLine.Creative.Linear.Extension>();
				ilbuilder.setExtensions(extensions);
				Extension.Builder extensionBuilder = new VastAdInfo.InLine.Creative.Linear.Extension.Builder();
				extensions.add(extensionBuilder.getExtension());
				// Only the first Extension child is read, and any others are ignored.
				Element kExtension = kExtensions.element("Extension");
				if (null == kExtension) {
					continue;
				}
				
				Element adlistKey = kExtension.element("BackupAdList");
				if (null == adlistKey) {
					continue;
				}
				
				// The same rules apply recursively, so a backup ad may carry its own BackupAdList.
				extensionBuilder.setBackupAdList(parseAdList(adlistKey));
			} else if (adK.element("Wrapper") != null){
				adbuilder.setOrder(AdOrder.WRAPPER_FIRST);
				Element kWrapper = adK.element("Wrapper");
				Wrapper.Builder wpbuilder = new VastAdInfo.InLine.Creative.Linear.Wrapper.Builder();
				adbuilder.setWrapper(wpbuilder.getWrapper());
				// elementTextTrim gives null when the child is missing, so a Wrapper without
				// AdSystem or VASTAdTagURI stores null.
				String adSystem = kWrapper.elementTextTrim("AdSystem");
				wpbuilder.setAdSystem(adSystem);
				
				String vastAdTagURI = kWrapper.elementTextTrim("VASTAdTagURI");
				wpbuilder.setVastAdTagUri(vastAdTagURI);
				
				// Deal With impressions
				ArrayList<String> impressionStrs = new ArrayList<String>();
				Iterator<Element> imps = kWrapper.elementIterator("Impression");
				while (imps.hasNext()) {
					Element imp = imps.next();
					String impStr = imp.getTextTrim();
					if (!TextUtils.isEmpty(impStr)) {
						impressionStrs.add(impStr);
					}
				}
				wpbuilder.setImpressions(impressionStrs);
				
				// Deal With Creatives
				Element creatives = kWrapper.element("Creatives");
				ArrayList<VastAdInfo.InLine.Creative> ccs = doCreatives(creatives, AdOrder.WRAPPER_FIRST);
				wpbuilder.setCreatives(ccs);
				
				Element kExtensions = kWrapper.element("Extensions");
				if (null == kExtensions) {
					continue;
				}
				
				ArrayList<Extension> extensions = new ArrayList<InLine.Creative.Linear.Extension>();
				wpbuilder.setExtensions(extensions);
				Extension.Builder extensionBuilder = new VastAdInfo.InLine.Creative.Linear.Extension.Builder();
				extensions.add(extensionBuilder.getExtension());
				Element kExtension = kExtensions.element("Extension");
				if (null == kExtension) {
					continue;
				}
				
				Element adlistKey = kExtension.element("BackupAdList");
				if (null == adlistKey) {
					continue;
				}
				
				extensionBuilder.setBackupAdList(parseAdList(adlistKey));
			}
		}
		return ads;
	}

	// clickTracking:
	// NonLinearClickTracking , non-linear creatives
	// ClickTracking          , VideoClicks of linear creatives
	protected void parseClickTracking(boolean nonLinear, Element kTrackings, VastAdInfo.InLine.Creative.Linear.Builder builder) {
		// Always replaces the builder's click trackings with a new list, which is empty when no
		// matching child exists. kTrackings is not null-checked, so callers pass only elements
		// they have already found.
		ArrayList<ClickTracking> clickTrackings = new ArrayList<ClickTracking>();
		Iterator<Element> trackings = kTrackings.elementIterator(nonLinear ? "NonLinearClickTracking" : "ClickTracking");
		while (trackings.hasNext()) {
			Element tracking = trackings.next();
			
			ClickTracking.Builder clickTracking = new VastAdInfo.InLine.Creative.Linear.ClickTracking.Builder();
			clickTracking.setClickTrackingUrl(tracking.getTextTrim());
			clickTrackings.add(clickTracking.getClickTracking());
		}
		
		builder.setClickTrackings(clickTrackings);
	}
	
	
	/**
	 * The builder is left untouched when no CreativeExtensions child exists. Otherwise it receives
	 * one CreativeExtension per child, in order.
	 */
	protected void parseCreativeExtensions(
			Element nonLinear,
			VastAdInfo.InLine.Creative.Linear.Builder builder) {
		if(builder == null || nonLinear == null){
			return;
		}
		
		Element crExKey = nonLinear.element("CreativeExtensions");
		if (crExKey != null) {
			ArrayList<CreativeExtension> creativeExtensions = new ArrayList<CreativeExtension>();
			Iterator<Element> itCreativeExtension = crExKey.elementIterator("CreativeExtension");

			while (itCreativeExtension.hasNext()) {
				Element cKey = itCreativeExtension.next();

				CreativeExtension.Builder ceBuilder = new VastAdInfo.InLine.Creative.Linear.CreativeExtension.Builder();
				ceBuilder.setPositionId(cKey.elementTextTrim("PositionId"));
				// Only the exact text "true" turns a flag on, so "TRUE" or "1" give false, the
				// same as a missing element.
				if ("true".equals(cKey.elementTextTrim("Mute"))) {
					ceBuilder.setMute(true);
				} else {
					ceBuilder.setMute(false);
				}
				if ("true".equals(cKey.elementTextTrim("ThirdPartyCreative"))) {
					ceBuilder.setThirdPartyCreative(true);
				} else {
					ceBuilder.setThirdPartyCreative(false);
				}
				
				ceBuilder.setSdkExtension(cKey.elementTextTrim("SDKextension"));
				// Owner, Ui and IgnoreAdvert are numeric and go through ParseUtil.parseInt, while
				// IgnoreDuration uses the "true" text rule.
				ceBuilder.setOwner(ParseUtil.parseInt(cKey.elementTextTrim("Owner")));
				ceBuilder.setUi(ParseUtil.parseInt(cKey.elementTextTrim("Ui")));

				ceBuilder.setIgnoreAdvert(ParseUtil.parseInt(cKey.elementTextTrim("IgnoreAdvert")));
				ceBuilder.setIgnoreDuration("true".equals(cKey.elementTextTrim("IgnoreDuration")));
				
				ceBuilder.setSdkMonitor(cKey.elementTextTrim("SDKmonitor"));
				
				String isOraAdTag = cKey.elementTextTrim("IsOralAd");
				// Unlike the other flags, IsOralAd is on only for the text "1".
				if ("1".equals(isOraAdTag)) {
					ceBuilder.setIsOraAd(true);
				} else {
					ceBuilder.setIsOraAd(false);
				}
				
				String tagStr = null;
				tagStr = cKey.elementTextTrim("NoAdReturnNoticeUrl");
				// Missing or empty notice URLs skip their setter, leaving whatever the builder
				// held before.
				if (!TextUtils.isEmpty(tagStr)) {
					ceBuilder.setNoAdReturnNoticeUrl(tagStr);
				}
				tagStr = cKey.elementTextTrim("WrapperFillNoticeUrl");
				if (!TextUtils.isEmpty(tagStr)) {
					ceBuilder.setWrapperFillNoticeUrl(tagStr);
				}
				tagStr = cKey.elementTextTrim("WrapperBackupNoticeUrl");
				if (!TextUtils.isEmpty(tagStr)) {
					ceBuilder.setWrapperBackupNoticeUrl(tagStr);
				}
				
				ArrayList<Macro> macros = new ArrayList<Macro>();
				// The macro list is attached before it is filled, so a CreativeExtension without
				// Macros still has an empty list.
				ceBuilder.setMacros(macros);
				Element macrosKey = cKey.element("Macros");
				if (null != macrosKey) {
					Iterator<Element> itMacro = macrosKey.elementIterator("Macro");
					if (null != itMacro) {
						while (itMacro.hasNext()) {
							Element macroKey = itMacro.next();
							if (null != macroKey) {
								Macro macro = new Macro();
								macro.name = macroKey.elementTextTrim("Name");
								macro.value = macroKey.elementTextTrim("Value");
								// escape regex metacharacters in the macro name
								String reSign[] = { "\\", "$", "(", ")", "*",
										"+", ".", "[", "]", "?", "^", "{", "}",
										"|" };
								// The names are escaped so they can be used as regular-expression
								// text. The backslash comes first in the list so that backslashes
								// added for the other signs are not escaped again; for example
								// "a.b$" becomes "a\.b\$".
								for (int i = 0; i < reSign.length; i++) {
									String tempSign = reSign[i];
									if (macro.name != null && macro.name.contains(tempSign)) {
										macro.name = macro.name.replace(tempSign, "\\" + tempSign);
									}
								}
								// Macros whose name is null or empty are dropped, even when a
								// value is present.
								if (!TextUtils.isEmpty(macro.name)) {
									macros.add(macro);
								}
							}
						}
					}
				}
				creativeExtensions.add(ceBuilder.getCreativeExtension());
			}

			builder.setCreativeExtensions(creativeExtensions);
		}	
	}
	
	/**
	 * Sets an empty list when TrackingEvents is absent. Each Tracking keeps its event and offset
	 * attributes, which are null when missing, and its trimmed URL text.
	 */
	protected void parseTrackingEvent(Element parent, VastAdInfo.InLine.Creative.Linear.Builder builder) {
		if ((builder == null) || (parent == null)) {
			return;
		}

		Element eventsKey = parent.element("TrackingEvents");
		if (eventsKey != null) {
			ArrayList<TrackingEvent> events = new ArrayList<TrackingEvent>();
			Iterator<Element> itEvents = eventsKey.elementIterator("Tracking");

			while (itEvents.hasNext()) {
				Element evKey = itEvents.next();

				TrackingEvent.Builder teBuilder = new VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder();
				teBuilder.setEvent(evKey.attributeValue("event"));
				teBuilder.setTracking(evKey.getTextTrim());
				teBuilder.setOffset(evKey.attributeValue("offset"));

				events.add(teBuilder.getTrackingEvent());
			}

			builder.setTrackingEvents(events);
		} else {
			builder.setTrackingEvents(new ArrayList<TrackingEvent>());
		}
	}
}
