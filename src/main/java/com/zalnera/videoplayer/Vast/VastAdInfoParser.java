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

import org.a.g;
import org.a.i;
import org.a.k;

import java.util.ArrayList;
import java.util.Iterator;

public class VastAdInfoParser {

	private String vastXml;

	public VastAdInfoParser(String vastXml) {
		this.vastXml = vastXml;
	}

	/**
	 * Tracking events are read before the NonLinear check, so they are set even when there is no
	 * NonLinear child.
	 */
	private void parseLinearCreative(k linear, VastAdInfo.InLine.Creative.Linear.Builder builder) {
		if (linear == null) {
			return;
		}
		parseTrackingEvent(linear, builder);
		
		k nonLinear = linear.e("NonLinear");
		if (nonLinear == null) {
			return;
		}
		
		builder.setDuration(nonLinear.d("minSuggestedDuration"));
		VastAdInfo.InLine.Creative.Linear.MediaFile.Builder mfbuilder = new VastAdInfo.InLine.Creative.Linear.MediaFile.Builder();
		
		mfbuilder.setHeight(ParseUtil.parseInt(nonLinear.d("height")));
		mfbuilder.setWidth(ParseUtil.parseInt(nonLinear.d("width")));
		
		k staticResource = nonLinear.e("StaticResource");
		if (staticResource != null) {
			mfbuilder.setType(staticResource.d("creativeType"));
			mfbuilder.setUrl(staticResource.f());
		}
		// The media file list holds exactly one entry. Without StaticResource it carries only
		// height and width.
		VastAdInfo.InLine.Creative.Linear.MediaFile mf = mfbuilder.getMediaFile();
		ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile> mfs = new ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile>();
		mfs.add(mf);
		builder.setMediaFiles(mfs);
		this.parseCreativeExtensions(nonLinear, builder);
		this.parseClickTracking(true, nonLinear, builder);
	}
	
	/**
	 * The type argument is not read. This returns an empty list, never null, when creatives is
	 * null.
	 */
	public ArrayList<VastAdInfo.InLine.Creative> doCreatives(k creatives, int type) {
		ArrayList<VastAdInfo.InLine.Creative> creativesArr = new ArrayList<InLine.Creative>();
		if (creatives != null){
			Iterator<k> ccs = creatives.f("Creative");
			while(ccs.hasNext()){
				k creative = ccs.next();
				
				VastAdInfo.InLine.Creative.Builder ccsBuilder = new VastAdInfo.InLine.Creative.Builder();
				// The creative is listed before any child is read, so a Creative without Linear or
				// NonLinearAds still appears with only its sequence.
				creativesArr.add(ccsBuilder.getCreative());
				
				ccsBuilder.setSequence(creative.d("sequence"));
				k linear = creative.e("Linear");
				if (linear != null) {
					VastAdInfo.InLine.Creative.Linear.Builder linearBuilder = new VastAdInfo.InLine.Creative.Linear.Builder();
					ccsBuilder.setLinear(linearBuilder.getLinear());
					parseCreativeExtensions(linear, linearBuilder);
					linearBuilder.setDuration(linear.g("Duration"));
					
					parseTrackingEvent(linear, linearBuilder);
					
					k settings = linear.e("VideoClicks");
					if (settings != null) {
						ArrayList<VastAdInfo.InLine.Creative.Linear.ClickThrough> ctarr = new ArrayList<InLine.Creative.Linear.ClickThrough>();
						Iterator<k> itct = settings.f("ClickThrough");
						while (itct.hasNext()) {
							k ctk = itct.next();
							ClickThrough.Builder ctbuilder = new VastAdInfo.InLine.Creative.Linear.ClickThrough.Builder();
							ctbuilder.setClickThroughUrl(ctk.f());
							ctarr.add(ctbuilder.getClickThrough());
						}
						linearBuilder.setVideoClicks(ctarr);
						//parse clickTracking
						parseClickTracking(false, settings, linearBuilder);
					} else {
						linearBuilder.setVideoClicks(new ArrayList<InLine.Creative.Linear.ClickThrough>());
						linearBuilder.setClickTrackings(new ArrayList<InLine.Creative.Linear.ClickTracking>());
					}
					
					k vfiles = linear.e("MediaFiles");
					if (vfiles != null) {
						ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile> mfarr = new ArrayList<InLine.Creative.Linear.MediaFile>();
						Iterator<k> itmf = vfiles.f("MediaFile");
						while (itmf.hasNext()) {
							k mfk = itmf.next();
							MediaFile.Builder mfbuilder = new VastAdInfo.InLine.Creative.Linear.MediaFile.Builder();
							mfbuilder.setDelivery(mfk.d("delivery"));
							mfbuilder.setHeight(ParseUtil.parseInt(mfk.d("height")));
							mfbuilder.setWidth(ParseUtil.parseInt(mfk.d("width")));
							mfbuilder.setId(mfk.d("id"));
							mfbuilder.setMaintainAspectRatio(ParseUtil.parseBoolean(mfk.d("maintainAspectRatio")));
							mfbuilder.setType(mfk.d("type"));
							mfbuilder.setUrl(mfk.f());

							mfarr.add(mfbuilder.getMediaFile());
						}
						linearBuilder.setMediaFiles(mfarr);
					}
				}
				
				// When a Creative has both Linear and NonLinearAds, the NonLinearAds result wins,
				// because its setLinear call runs after the Linear one.
				k nonLinearAds = creative.e("NonLinearAds");
				if (nonLinearAds != null) {
					// These are the same steps as parseLinearCreative applied to nonLinearAds.
					VastAdInfo.InLine.Creative.Linear.Builder ldbuilder = new VastAdInfo.InLine.Creative.Linear.Builder();

					if (nonLinearAds != null) {
						parseTrackingEvent(nonLinearAds, ldbuilder);
						k nonLinear = nonLinearAds.e("NonLinear");
						if (nonLinear != null) {
							ldbuilder.setDuration(nonLinear.d("minSuggestedDuration"));
							VastAdInfo.InLine.Creative.Linear.MediaFile.Builder mfbuilder = new VastAdInfo.InLine.Creative.Linear.MediaFile.Builder();
							
							mfbuilder.setHeight(ParseUtil.parseInt(nonLinear.d("height")));
							mfbuilder.setWidth(ParseUtil.parseInt(nonLinear.d("width")));
							
							k staticResource = nonLinear.e("StaticResource");
							if (staticResource != null) {
								mfbuilder.setType(staticResource.d("creativeType"));
								mfbuilder.setUrl(staticResource.f());
							}
							VastAdInfo.InLine.Creative.Linear.MediaFile mf = mfbuilder.getMediaFile();
							ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile> mfs = new ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile>();
							mfs.add(mf);
							ldbuilder.setMediaFiles(mfs);
							this.parseCreativeExtensions(nonLinear, ldbuilder);
							this.parseClickTracking(true, nonLinear, ldbuilder);
						}
					}
					ccsBuilder.setLinear(ldbuilder.getLinear());
				}
			}
		}
		
		return creativesArr;
	}
	
	/**
	 * Returns null both when parsing throws (logged) and when the root has no Ad child, so callers
	 * must handle null as well as a list.
	 */
	public ArrayList<VastAdInfo> parse() {
		try {
			k rootK = i.a(vastXml).c();
			return parseAdList(rootK);
		} catch (g e) {
			LogUtils.error(e.toString());
			return null;
		} catch (Exception e) {
			LogUtils.error(e.toString());
			return null;
		}
	}
	
	
	/**
	 * Also called recursively for each BackupAdList, so nesting depth follows the XML. Returns
	 * null when there is no Ad. Otherwise there is one entry per Ad in document order, including
	 * an Ad with neither InLine nor Wrapper, which gets only its id.
	 */
	public ArrayList<VastAdInfo> parseAdList(k rootK) {
		ArrayList<VastAdInfo> ads = new ArrayList<VastAdInfo>();
		Iterator<k> itads = rootK.f("Ad");
		if(!itads.hasNext()){
			return null;
		}
		while (itads.hasNext()) {
			k adK = itads.next();
			VastAdInfo.Builder adbuilder = new VastAdInfo.Builder();
			ads.add(adbuilder.getAd());
			adbuilder.setId(adK.d("id"));
			// InLine takes precedence; Wrapper is read only when there is no InLine.
			if (adK.e("InLine") != null){
				adbuilder.setOrder(AdOrder.INLINE_FIRST);
				k kInline = adK.e("InLine");
				InLine.Builder ilbuilder = new VastAdInfo.InLine.Builder();
				adbuilder.setInLine(ilbuilder.getInLine());
				
				k adSystem = kInline.e("AdSystem");
				if(adSystem != null){
					ilbuilder.setAdSystem(adSystem.f());	
				}
				
				k adTitle = kInline.e("AdTitle");
				if(adTitle != null){
					ilbuilder.setAdTitle(adTitle.f());
				}
				
				// Deal With impressions
				ArrayList<String> impressionStrs = new ArrayList<String>();
				Iterator<k> imps = kInline.f("Impression");
				while (imps.hasNext()) {
					k imp = imps.next();
					String impStr = imp.f();
					// Empty impression texts are skipped.
					if (!TextUtils.isEmpty(impStr)) {
						impressionStrs.add(impStr);
					}
				}
				ilbuilder.setImpressions(impressionStrs);
				
				// Deal With Creatives
				k creatives = kInline.e("Creatives");
				ArrayList<VastAdInfo.InLine.Creative> ccs = doCreatives(creatives, AdOrder.INLINE_FIRST);
				ilbuilder.setCreatives(ccs);
				
				k kExtensions = kInline.e("Extensions");
				if (null == kExtensions) {
					// continue moves to the next Ad. This ad is already in the list, so it keeps
					// everything set so far.
					continue;
				}
				
				// At most one Extension entry is kept. It is created as soon as Extensions exists,
				// even when no Extension child follows.
				ArrayList<Extension> extensions = new ArrayList<InLine.Creative.Linear.Extension>();
				ilbuilder.setExtensions(extensions);
				Extension.Builder extensionBuilder = new VastAdInfo.InLine.Creative.Linear.Extension.Builder();
				extensions.add(extensionBuilder.getExtension());
				k kExtension = kExtensions.e("Extension");
				if (null == kExtension) {
					continue;
				}
				
				k adlistKey = kExtension.e("BackupAdList");
				if (null == adlistKey) {
					continue;
				}
				
				// A BackupAdList with no Ad children yields a null backup list, not an empty one.
				extensionBuilder.setBackupAdList(parseAdList(adlistKey));
			} else if (adK.e("Wrapper") != null){
				adbuilder.setOrder(AdOrder.WRAPPER_FIRST);
				k kWrapper = adK.e("Wrapper");
				Wrapper.Builder wpbuilder = new VastAdInfo.InLine.Creative.Linear.Wrapper.Builder();
				adbuilder.setWrapper(wpbuilder.getWrapper());
				String adSystem = kWrapper.g("AdSystem");
				wpbuilder.setAdSystem(adSystem);
				
				String vastAdTagURI = kWrapper.g("VASTAdTagURI");
				wpbuilder.setVastAdTagUri(vastAdTagURI);
				
				// Deal With impressions
				ArrayList<String> impressionStrs = new ArrayList<String>();
				Iterator<k> imps = kWrapper.f("Impression");
				while (imps.hasNext()) {
					k imp = imps.next();
					String impStr = imp.f();
					if (!TextUtils.isEmpty(impStr)) {
						impressionStrs.add(impStr);
					}
				}
				wpbuilder.setImpressions(impressionStrs);
				
				// Deal With Creatives
				k creatives = kWrapper.e("Creatives");
				ArrayList<VastAdInfo.InLine.Creative> ccs = doCreatives(creatives, AdOrder.WRAPPER_FIRST);
				wpbuilder.setCreatives(ccs);
				
				k kExtensions = kWrapper.e("Extensions");
				if (null == kExtensions) {
					continue;
				}
				
				ArrayList<Extension> extensions = new ArrayList<InLine.Creative.Linear.Extension>();
				wpbuilder.setExtensions(extensions);
				Extension.Builder extensionBuilder = new VastAdInfo.InLine.Creative.Linear.Extension.Builder();
				extensions.add(extensionBuilder.getExtension());
				k kExtension = kExtensions.e("Extension");
				if (null == kExtension) {
					continue;
				}
				
				k adlistKey = kExtension.e("BackupAdList");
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
	protected void parseClickTracking(boolean nonLinear, k kTrackings, VastAdInfo.InLine.Creative.Linear.Builder builder) {
		ArrayList<ClickTracking> clickTrackings = new ArrayList<ClickTracking>();
		Iterator<k> trackings = kTrackings.f(nonLinear ? "NonLinearClickTracking" : "ClickTracking");
		while (trackings.hasNext()) {
			k tracking = trackings.next();
			
			ClickTracking.Builder clickTracking = new VastAdInfo.InLine.Creative.Linear.ClickTracking.Builder();
			clickTracking.setClickTrackingUrl(tracking.f());
			clickTrackings.add(clickTracking.getClickTracking());
		}
		
		builder.setClickTrackings(clickTrackings);
	}
	
	
	/**
	 * When CreativeExtensions is absent the builder is left unchanged.
	 */
	protected void parseCreativeExtensions(
			k nonLinear,
			VastAdInfo.InLine.Creative.Linear.Builder builder) {
		if(builder == null || nonLinear == null){
			return;
		}
		
		k crExKey = nonLinear.e("CreativeExtensions");
		if (crExKey != null) {
			ArrayList<CreativeExtension> creativeExtensions = new ArrayList<CreativeExtension>();
			Iterator<k> itCreativeExtension = crExKey.f("CreativeExtension");

			while (itCreativeExtension.hasNext()) {
				k cKey = itCreativeExtension.next();

				CreativeExtension.Builder ceBuilder = new VastAdInfo.InLine.Creative.Linear.CreativeExtension.Builder();
				ceBuilder.setPositionId(cKey.e("PositionId").f());
				// Only the exact, case-sensitive text "true" sets mute; anything else gives false.
				if (cKey.e("Mute").f().equals("true")) {
					ceBuilder.setMute(true);
				} else {
					ceBuilder.setMute(false);
				}
				if (cKey.g("ThirdPartyCreative") .equals("true")) {
					ceBuilder.setThirdPartyCreative(true);
				} else {
					ceBuilder.setThirdPartyCreative(false);
				}
				
				ceBuilder.setSdkExtension(cKey.g("SDKextension"));
				ceBuilder.setOwner(ParseUtil.parseInt(cKey.g("Owner")));
				ceBuilder.setUi(ParseUtil.parseInt(cKey.g("Ui")));

				ceBuilder.setIgnoreAdvert(ParseUtil.parseInt(cKey.g("IgnoreAdvert")));
				ceBuilder.setIgnoreDuration(cKey.g("IgnoreDuration").equals("true"));
				
				ceBuilder.setSdkMonitor(cKey.g("SDKmonitor"));
				
				String isOraAdTag = cKey.g("IsOralAd");
				// Only "1" counts as an oral ad; null or any other value gives false.
				if ("1".equals(isOraAdTag)) {
					ceBuilder.setIsOraAd(true);
				} else {
					ceBuilder.setIsOraAd(false);
				}
				
				String tagStr = null;
				tagStr = cKey.g("NoAdReturnNoticeUrl");
				// Notice URLs are set only when non-empty; otherwise the builder keeps its own
				// value.
				if (!TextUtils.isEmpty(tagStr)) {
					ceBuilder.setNoAdReturnNoticeUrl(tagStr);
				}
				tagStr = cKey.g("WrapperFillNoticeUrl");
				if (!TextUtils.isEmpty(tagStr)) {
					ceBuilder.setWrapperFillNoticeUrl(tagStr);
				}
				tagStr = cKey.g("WrapperBackupNoticeUrl");
				if (!TextUtils.isEmpty(tagStr)) {
					ceBuilder.setWrapperBackupNoticeUrl(tagStr);
				}
				
				ArrayList<Macro> macros = new ArrayList<Macro>();
				// The list is attached before it is filled, so an extension without Macros still
				// gets an empty list.
				ceBuilder.setMacros(macros);
				k macrosKey = cKey.e("Macros");
				if (null != macrosKey) {
					Iterator<k> itMacro = macrosKey.f("Macro");
					if (null != itMacro) {
						while (itMacro.hasNext()) {
							k macroKey = itMacro.next();
							if (null != macroKey) {
								Macro macro = new Macro();
								macro.name = macroKey.g("Name");
								macro.value = macroKey.g("Value");
								// escape regex metacharacters in the macro name
								String reSign[] = { "\\", "$", "(", ")", "*",
										"+", ".", "[", "]", "?", "^", "{", "}",
										"|" };
								// Backslash is first in reSign so the backslashes added for later
								// signs are not escaped again. For example, the name "${x}"
								// becomes "\$\{x\}"; with backslash last it would become
								// "\\$\\{x\\}".
								for (int i = 0; i < reSign.length; i++) {
									String tempSign = reSign[i];
									if (macro.name.contains(tempSign)) {
										macro.name = macro.name.replace(tempSign, "\\" + tempSign);
									}
								}
								// Names that are empty are dropped, checked after escaping.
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
	 * Tracking events are always set when both arguments are non-null. The list is empty when
	 * TrackingEvents is absent.
	 */
	protected void parseTrackingEvent(k parent, VastAdInfo.InLine.Creative.Linear.Builder builder) {
		if ((builder == null) || (parent == null)) {
			return;
		}

		k eventsKey = parent.e("TrackingEvents");
		if (eventsKey != null) {
			ArrayList<TrackingEvent> events = new ArrayList<TrackingEvent>();
			Iterator<k> itEvents = eventsKey.f("Tracking");

			while (itEvents.hasNext()) {
				k evKey = itEvents.next();

				TrackingEvent.Builder teBuilder = new VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder();
				teBuilder.setEvent(evKey.d("event"));
				teBuilder.setTracking(evKey.f());
				teBuilder.setOffset(evKey.d("offset"));

				events.add(teBuilder.getTrackingEvent());
			}

			builder.setTrackingEvents(events);
		} else {
			builder.setTrackingEvents(new ArrayList<TrackingEvent>());
		}
	}
}
