/*
 * Requests a pop-up ad of type "4" through BannerLoaderImpl as soon as it is constructed. When
 * showInit gets a successful result whose first material is complete, it shows the result in a
 * RewardDialog2 that cannot be closed by touching outside. The dialog reports back through
 * TanKuangDataListener, which passes its list to the same loader's reportBanners.
 */
package com.selmedex.nativesdk.category.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.selmedex.nativesdk.common.bean.NativeAdSourceBean;
import com.selmedex.nativesdk.common.dialog.RewardDialog2;
import com.selmedex.nativesdk.common.listener.NativeCommonListener;
import com.selmedex.nativesdk.common.adnative.BannerApi;
import com.selmedex.nativesdk.common.adnative.BannerLoaderImpl;
import com.selmedex.nativesdk.util.SharedPrefsUtils;

/**
 * 弹窗类广告
 */

public class NativeTanKuangAd implements BannerApi.ShowInitCallback{
	private Context context;
	String appKey;
	String adId;
	/**
	 * Fixed type code sent with this class's only requestAd call.
	 */
	private String adType = "4";
	BannerApi.BannerLoader adImpl;
	private NativeCommonListener listener;

	public NativeTanKuangAd(Context context, NativeCommonListener listener, String appKey, String adId, boolean isDebug, ViewGroup container) {
		// Logs the first missing value among context, app key and container, checked in that
		// order.
		this.validateParams(context,appKey,container);
		this.listener = listener;
		this.context = context;
		this.appKey =  appKey;
		this.adId = adId;
		// The debug flag is saved before the loader is built and the request is sent.
		SharedPrefsUtils.putValue(context, "isdebug", isDebug);
		adImpl = new BannerLoaderImpl(context,this);

		adImpl.requestAd(appKey,adId,adType);
	}


	/**
	 * 验证参数
	 */
	private void validateParams(Context context, String appKey, ViewGroup container){
		if(context == null){
			Log.d("tag","context is not null !!");
			return;
		}else if(TextUtils.isEmpty(appKey)){
			Log.d("tag","appkey is not null !!");
			return;
		}else if(container == null){
			Log.d("tag","viewGroup is not null !!");
			return;
		}
	}


	@Override
	public void showInit(NativeAdSourceBean initBean) {
		if(initBean.getCode() == 0){
			// An empty list ends here with a "no material" error and no dialog.
			if(initBean.getData().getList().isEmpty()){
				// 没有要显示的对象
				if(listener != null){
					listener.onError("没有素材");
				}
				return;
			}
			// Only the first item decides whether the dialog appears, although bindAdSource
			// receives the whole result.
			NativeAdSourceBean.AdSourceBeanItem adSource = initBean.getData().getList().get(0);
			// Complete means a destination link, a non-empty picture list, and non-empty pg and cg
			// lists.
			if(!TextUtils.isEmpty(adSource.getDstlink()) && adSource.getMate() != null
					&& adSource.getMate().getPicurl() != null && !adSource.getMate().getPicurl().isEmpty() &&
					adSource.getPg() != null && !adSource.getPg().isEmpty() && adSource.getCg() != null && !adSource.getCg().isEmpty()) {
				// 走到这里说明服务器端有素材
				RewardDialog2 mRewardDialog2 = new RewardDialog2(context).build()
						.setCanceledOnTouchOutside(false);
				mRewardDialog2.setAppKey(appKey);
				mRewardDialog2.bindAdSource(initBean);
				mRewardDialog2.setListener(new TanKuangDataListener(this));
				mRewardDialog2.show();

			}else {
				// 没有要显示的对象
				if(listener != null){
					listener.onError("没有素材");
				}
			}
		}else {
			// A non-zero code passes the server message to the listener.
			listener.onError(initBean.getMsg());
		}
	}
}
