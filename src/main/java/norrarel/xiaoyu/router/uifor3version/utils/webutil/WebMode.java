/*
 * Holds the settings a web screen is opened with: the target URL, flags for the title bar, image
 * blocking, progress display and single mode, and an activity type. The constructor turns relative
 * paths into absolute URLs against ApiConfig.BASE_URL, while setUrl stores its argument unchanged.
 */
package norrarel.xiaoyu.router.uifor3version.utils.webutil;

import norrarel.xiaoyu.router.http.retrofit.ApiConfig;
import norrarel.xiaoyu.router.utils.LogUtils;

public class WebMode {
	
	public final static int ACTIVITY_DEFAULT = 0;
	public final static int ACTIVITY_CHECK_TASK = 1;

	private String url;
	private boolean showTitle = true;
	private boolean blockImage = true;
	private boolean showProgress = true;
	private boolean singleMode = false;
	/**
	 * The only field the constructor leaves alone, so it stays ACTIVITY_DEFAULT until
	 * setActivityType is called; the other initial values are always overwritten.
	 */
	private int activityType = ACTIVITY_DEFAULT;
	
	public WebMode(String url, boolean showTitle, boolean blockImage,boolean showProgress,boolean singleMode){
		// Any URL beginning with http, https included, is kept; otherwise it is prefixed, so
		// "user/home" becomes BASE_URL + "user/home". A null url throws here.
		if(url.startsWith("http")){
			this.url = url;
		}else{
			this.url = ApiConfig.BASE_URL + url;
		}

		LogUtils.info("this.url=="+this.url);
		this.showTitle = showTitle;
		this.blockImage = blockImage;
		this.showProgress = showProgress;
		this.singleMode = singleMode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isShowTitle() {
		return showTitle;
	}

	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}

	public boolean isBlockImage() {
		return blockImage;
	}

	public void setBlockImage(boolean blockImage) {
		this.blockImage = blockImage;
	}

	public boolean isShowProgress() {
		return showProgress;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	public boolean isSingleMode() {
		return singleMode;
	}

	public void setSingleMode(boolean singleMode) {
		this.singleMode = singleMode;
	}

	public int getActivityType() {
		return activityType;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}
}
