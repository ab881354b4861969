/*
 * Loads native list ads for several positions and builds one view per ad. init saves the debug
 * flag and creates an AdSourceLoaderImpl from the position list, position ids and list size, then
 * requests ads. The loader answers through showInit, which filters the returned items and hands
 * the survivors to onNativeLoad. The caller passes each kept item to create3, which picks a view
 * class from the item's posid. It wires that view with the app key and a listener holding this
 * object and the item.
 */
package com.selmedex.nativesdk.category.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.selmedex.nativesdk.common.bean.AdSourceBean;
import com.selmedex.nativesdk.common.bean.AdSourceBean.AdSourceBeanItem;
import com.selmedex.nativesdk.common.bean.NormalBean;
import com.selmedex.nativesdk.common.adnative.AdSourceApi;
import com.selmedex.nativesdk.common.adnative.AdSourceLoaderImpl;
import com.selmedex.nativesdk.common.view.LongAdView;
import com.selmedex.nativesdk.common.view.Pic3AdView;
import com.selmedex.nativesdk.common.view.RightAdView;
import com.selmedex.nativesdk.common.view.TopBottomAdView;
import com.selmedex.nativesdk.util.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeListScreen implements AdSourceApi.AdSourceCallback {
    List<AdSourceBeanItem> items;
    AdSourceApi.AdSourceLoader loader;
    String appKey;
    private Context context;
    public NativeNetworkListener listener;
    List<AdSourceBeanItem> validItems ;
    List<NormalBean> normalBeans = new ArrayList<>();
    /**
     * Within this class only onNativeLoad is ever called. Failed responses also arrive there, as
     * an empty list.
     */
    public interface NativeNetworkListener {
        void onNativeLoad(List<AdSourceBeanItem> beanItems);
        void onError(String msg);
    }
    /**
     * posList must be non-null, because its size becomes the count given to the loader. init must
     * run before getData, since the loader is created here.
     */
    public void init(Context context, String appKey, List<String> posList, String[] posIds, boolean isDebug, NativeNetworkListener listener) {
        checkParams(context, appKey, null);
        this.listener = listener;
        this.context = context;
        int number = posList.size();
        this.appKey = appKey;
        SharedPrefsUtils.putValue(this.context, "isdebug", isDebug);
        loader = new AdSourceLoaderImpl(this.context, this, posList, posIds, number);
        loader.requestAd(appKey);
    }

    /**
     * Asks the loader for items stored under the app key. Before init the loader field is null.
     */
    public List<AdSourceBeanItem> getData() {
        return loader.fetchItems(appKey);
    }

    /**
     * Only context and appKey are examined; the viewGroup argument is ignored. A problem is
     * logged, never thrown.
     */
    private void checkParams(Context context, String appKey, ViewGroup viewGroup) {
        if (context == null) {
            Log.d("tag", "context is not null !!");
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            Log.d("tag", "appkey is not null !!");
            return;
        }
    }

    @Override
    public void showInit(AdSourceBean adSourceBean) {
        if(adSourceBean.getCode() == 0){
            normalBeans.clear();
            items = adSourceBean.getData().getList();
            // A fresh list for each response means a list already handed to the listener is not
            // altered by a later response.
            validItems = new ArrayList<>();
            if(items != null && !items.isEmpty()){
                for(int i=0 ;i< items.size(); i++){
                    AdSourceBeanItem item = items.get(i);
                    checkItem(items.get(i));
                    // An item is dropped unless adid, dstlink, a non-empty picture list, adtitle,
                    // tag and non-empty pg and cg lists are all present.
                    if(TextUtils.isEmpty(item.getAdid())||TextUtils.isEmpty(item.getDstlink())||item.getMate() == null||item.getMate() .getPicurl() == null||item.getMate() .getPicurl() .isEmpty()||TextUtils.isEmpty(item.getMate().getAdtitle())||TextUtils.isEmpty(item.getMate().getTag())||item.getPg() == null||item.getPg() .isEmpty()||item.getCg() == null||item.getCg() .isEmpty()) {
                        continue;
                    }
                    // Items with posid "6" need exactly three pictures: two or four drop the item.
                    // Any other posid is kept with a single picture. The constant-first equals
                    // also copes with a null posid.
                    if("6".equals(item.getPosid())){
                        if(item.getMate().getPicurl().size() == 3){
                            validItems.add(item);
                        }
                    } else {
                        validItems.add(item);
                    }
                }
            }
            if(listener != null) {
                listener.onNativeLoad(validItems);
            }
        } else {
            // A non-zero code is not treated as an error. The listener simply gets an empty list.
            validItems = new ArrayList<>();
            if(listener != null) {
                listener.onNativeLoad(validItems);
            }
        }
    }
    private void checkItem(AdSourceBeanItem item) {
        String adid = item.getAdid();
        if(TextUtils.isEmpty(adid)) {
            return;

        }
        String clickurl = item.getDstlink();
        if (TextUtils.isEmpty(clickurl)){
            return;

        }
        if(TextUtils.isEmpty(adid)){
            return;
        }
        if(TextUtils.isEmpty(adid)){
            return;
        }
        if(TextUtils.isEmpty(adid)){
            return;
        }
        if(TextUtils.isEmpty(adid)){
            return;
        }
        if(TextUtils.isEmpty(adid)){
            return;
        }
    }
    /**
     * Each builder gives its view the item, the app key and a listener made from this object and
     * the item. Only the view class and listener class differ between builders.
     */
    private View createTopBottomView(AdSourceBeanItem item) {
        final TopBottomAdView adView = new TopBottomAdView(context);
        adView.setAdSourceBeanItem(item);
        adView.setAppkey(appKey);
        adView.setListListener(new ListScreenItemAdListener(this, item));
        return adView;
    }
    private View createPic3View(AdSourceBeanItem item) {
        final Pic3AdView adView = new Pic3AdView(context);
        adView.setAdSourceBeanItem(item);
        adView.setAppkey(appKey);
        adView.setListListener(new ListScreenItemRefreshListener(this, item));
        return adView;
    }

    private View createRightView(AdSourceBeanItem item) {
        final RightAdView adView = new RightAdView(context);
        adView.setAdSourceBeanItem(item);
        adView.setAppkey(appKey);
        adView.setListListener(new ListScreenItemReportListener(this, item));
        return adView;
    }

    public View createBig(AdSourceBeanItem item) {
        final LongAdView adView = new LongAdView(context);
        adView.setAdSourceBeanItem(item);
        adView.setAppkey(appKey);
        adView.setListListener(new ListScreenItemTrackListener(this, item));
        return adView;
    }
    /**
     * posid "7" maps to LongAdView, "5" to RightAdView, "6" to Pic3AdView and "9" to
     * TopBottomAdView. Any other posid yields null, which callers must handle. A null posid
     * throws, because equals is called on it.
     */
    public View create3(AdSourceBeanItem item) {
        if(item.getPosid().equals("7")){
            return createBig(item);
        } else if(item.getPosid().equals("5")){
            return createRightView(item);
        } else if (item.getPosid().equals("6")){
            return createPic3View(item);
        }  else if(item.getPosid().equals("9")){
            return createTopBottomView(item);
        }
        return null;
    }
}
