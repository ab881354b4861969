/*
 * Hosts a lazily created PPTVVideoPlayer inside a FrameLayout and overlays a logo image near its
 * top-right corner. The constructor only loads the logo and builds its ImageView. init must run
 * first, since it creates the player, adds it and then the logo as children, and passes the setup
 * arguments on. Until then every forwarding method returns early with a fixed default (0, null,
 * true or false) instead of reaching the player, and most calls log the view's hash code.
 * onSizeChanged resizes the logo to a seventh of the view on every size change.
 */
package com.zalnera.videoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnera.statistics.IPlaybackStatistic;
import com.zalnera.videoplayer.Vast.IAdPlayController;
import com.zalnera.videoplayer.statistics.DACHelper;
import com.zalnera.videoplayer.utils.LogUtils;

import java.io.IOException;
import java.util.List;

public class PPTVVideoView extends FrameLayout {
	/**
	 * Same as getPlayer; null until init has run.
	 */
	public PPTVVideoPlayer getVideoPlayer() {
		return player;
    }

    /**
     * Created on the first init call and kept afterwards; uninit does not clear it.
     */
    private PPTVVideoPlayer player;
    /**
     * Last size reported to onSizeChanged, in pixels.
     */
    private int width;
    private int height;
    /**
     * Logo overlay; init attaches it to the layout after the player, so it is drawn above the
     * video.
     */
    private ImageView iconView;
    private Bitmap logoBitmap;    
    
	public PPTVVideoView(Context context) {
		this(context, null);
	}

	public PPTVVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PPTVVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LogUtils.error("PPTVVideoView=" + this.hashCode() + ",initAdIcon");
        // From here on, the ImageView is built with the application context rather than the
        // caller's context.
        context = context.getApplicationContext();
        // May be null if the resource cannot be read; the ImageView then shows nothing.
        logoBitmap = PPTVVideoView.loadLogoBitmap();
        this.iconView = new ImageView(context.getApplicationContext());
        // The wrap-content size holds only until the first onSizeChanged replaces these params.
        LayoutParams iParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.iconView.setLayoutParams(iParams);
        this.iconView.setImageBitmap(logoBitmap);
	}
	
    /**
     * Reads /player_local_logo.png from the classpath. If the resource is absent, getResource
     * returns null and openStream throws NullPointerException, which the second catch logs; either
     * failure leaves the result null.
     */
    private static Bitmap loadLogoBitmap()
    {
            Bitmap bm=null;
            try {
                    bm=BitmapFactory.decodeStream(PPTVVideoView.class.getResource("/player_local_logo.png").openStream());
            } catch (IOException e) {
                    e.printStackTrace();
            }
            catch( Exception E )
            {
                    E.printStackTrace();
            }
            return bm;
    }
	
    /**
     * For a 700 by 350 view the icon is 100 by 50 and leftMargin is 700 - 100 - 50 = 550, leaving
     * 50 px between the icon and the right edge. This is the same arithmetic as in onSizeChanged.
     */
    private void layoutIcon(int newWidth,int newHeight)
    {
            int iconWidth=0;
            int iconHeight=0;
            iconWidth=newWidth/7;
            iconHeight = newHeight/7;

            LayoutParams iconLayout=new FrameLayout.LayoutParams(iconWidth, iconHeight);
            iconLayout.leftMargin = newWidth - iconWidth - 50;
            iconLayout.topMargin = 0;

            this.iconView.setLayoutParams(iconLayout);
    }
    
    /**
     * Repeats the constructor's logo setup with a new ImageView. A view created here is shown only
     * if this runs before init adds iconView to the layout.
     */
    private void initAdIcon(Context context) {
        LogUtils.error("PPTVVideoView=" + this.hashCode() + ",initAdIcon");
        context = context.getApplicationContext();
        logoBitmap = PPTVVideoView.loadLogoBitmap();
        this.iconView = new ImageView(context.getApplicationContext());
        LayoutParams iParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.iconView.setLayoutParams(iParams);
        this.iconView.setImageBitmap(logoBitmap);
    }

	/**
	 * Like every forwarder below, this does nothing until init has created the player.
	 */
	public void QosInit(String chid) {
        if (this.player == null) {
            return;
        }
        this.player.QosInit(chid);
    }
	
	
	public void changeScaleType(Integer aScaleType) {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",changeScalaType");
	    if (this.player == null) {
            return;
        }
	    
	    this.player.changeScaleType(aScaleType);
	}
	
	public void clickToDetail() {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",clickToDetail");
	    if (this.player == null) {
            return;
        }
	    this.player.clickToDetail();
	}
	
	public void clickToSkip() {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",clickToSkip");
	    if (this.player == null) {
            return;
        }
	    this.player.clickToSkip();
	}
	
	/**
	 * Returns 0 when there is no player, so callers cannot tell that apart from a real zero
	 * offset.
	 */
	public long getBoxplayTimeOffset() {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",getBoxplayTimeOffset");
	    if (this.player == null) {
            return 0;
        }
        return this.player.getBoxplayTimeOffset();
	}
	
	public String getCDNIP() {
	    if (this.player == null) {
            return null;
        }
        return this.player.getCDNIP();
	}
	
	public int getCurrentPosition() {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",getCurrentPosition");
	    if (this.player == null) {
            return 0;
        }
        return this.player.getCurrentPosition();
	}
	
	public Integer getCurrentScaleType() {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",getCurrentScalaType");
	    if(this.player == null) {
	        return null;
	    }
	    return this.player.getCurrentScaleType();
    }

    public DACHelper getDacHelper() {
        LogUtils.error("PPTVVideoView=" + this.hashCode() + ",getDacHelper");
        if (this.player == null) {
            return null;
        }
        return this.player.getDacHelper();
    }

	public int getDuration() {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",getDuration");
	    if (this.player == null) {
            return 0;
        }
        return this.player.getDuration();
	}
	
	public boolean getEnableAd() {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",getEnableAd");
	    // Without a player, ads are reported as enabled; isAdFinish likewise reports true and
	    // isAdPlaying false.
	    if (this.player == null) {
            return true;
        }
        return this.player.getEnableAd();
	}
	
	public int getPlayState() {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",getPlayState");
	    if (this.player == null) {
            return 0;
        }
        return this.player.getPlayState();
	}
	
	public BasePlayerStatusListener getPlayStatusListener() {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",getPlayStatusListener");
	    if (this.player == null) {
            return null;
        }
        return this.player.getPlayStatusListener();
	}
	
	public int getPlayType() {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",getPlayType");
	    if (this.player == null) {
            return 0;
        }
        return this.player.getPlayType();
	}

	public List<Integer> getScaleTypeList() {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",getScalaTypeList");
	    if (this.player == null) {
            return null;
        }
        return this.player.getScaleTypeList();
	}
	
	public IPlaybackStatistic getStatistics() {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",getStatistics");
	    if (this.player != null) {
	        return this.player.getStatistics();
	    }
	    
	    return null;
	}

	public long getSvrTime() {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",getSvrTime");
	    if (this.player == null) {
            return 0;
        }
        return this.player.getSvrTime();
	}

	public PPTVVideoPlayer getPlayer()
	{
		return player;
	}
	
	public void init(Context context, ImageView imageView, DACHelper dacHelper, String clientId) {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",init");
	    // Only the first call creates and attaches the player and logo. Later calls skip addView,
	    // which would throw for a child that already has a parent, and just re-run player.init
	    // with the new arguments.
	    if (player == null) {
	        player = new PPTVVideoPlayer(context);
	        // Order matters: FrameLayout draws later children on top, so the logo must be added
	        // after the player.
	        addView(player);
	        addView(iconView);
	    }
		
        player.init(context, imageView, dacHelper, clientId);
	}

	public boolean isAdFinish() {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",isAdFinish");
	    if (this.player == null) {
            return true;
        }
        return this.player.isAdFinish();
	}
	
	public boolean isAdPlaying() {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",isAdPlaying");
	    if (this.player == null) {
            return false;
        }
        return this.player.isAdPlaying();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		
		int newWidth = width;
        int newHeight = height;
        int iconWidth = 0;
        int iconHeight = 0;
        // The icon takes a seventh of each dimension with integer division. For example, 1280 by
        // 720 gives 182 by 102, placed at leftMargin 1280 - 182 - 50 = 1048.
        iconWidth = newWidth / 7;
        iconHeight = newHeight / 7;
        LayoutParams iconLayout =  new FrameLayout.LayoutParams(iconWidth, iconHeight);
        iconLayout.leftMargin = newWidth - iconWidth - 50;
        iconLayout.topMargin = 0;
        
        // iconView exists from the constructor on, so this works even before init attaches it.
        this.iconView.setLayoutParams(iconLayout);
	}
	
	public void onUIInitEnd() {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",onUIInitEnd");
	    if (this.player == null) {
            return;
        }
        this.player.onUIInitEnd();
	}

	public void pause() {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",pause");
	    if (this.player == null) {
            return;
        }
        this.player.pause();
	}

	public void play() {
	}

	public void playPauseAd(IAdPlayController controller) {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",playPauseAd");
	    if (this.player == null) {
            return;
        }
        this.player.playPauseAd(controller);
	}

	public boolean playPlayerAd(IAdPlayController controller) {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",playPlayerAd");
	    if (this.player == null) {
            return false;
        }
        return this.player.playPlayerAd(controller);
	}

	public void replay() {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",replay");
	    if (this.player == null) {
            return;
        }
        this.player.replay();
	}

	public void resume() {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",resume");
	    if (this.player == null) {
            return;
        }
        this.player.resume();
	}

	public void seekTo(int msec, boolean seeksToLiveIfish) {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",seekTo");
	    if (this.player == null) {
            return;
        }
        this.player.seekTo(msec, seeksToLiveIfish);
	}

	public void setAdExist(boolean pauseads, boolean roundads) {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",setAdExist");
	    if (this.player == null) {
            return;
        }
        this.player.setAdExist(pauseads, roundads);
	}

	public void setEnableAd(boolean isEnableAd) {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",setEnableAd");
	    if (this.player == null) {
            return;
        }
        this.player.setEnableAd(isEnableAd);
	}
	
	public void setForceSeekTo(int forceSeekTime) {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",forceSeekTo");
	    if (this.player == null) {
            return;
        }
        this.player.setForceSeekTo(forceSeekTime);
	}
	
	public void setPlayRate(float playRate) {
        LogUtils.error("PPTVVideoView=" + this.hashCode() + ",setPlayRate");
        LogUtils.error("setPlayRate rate=" + playRate);
        // Out-of-range rates are dropped silently, before the player check: 0.25 and 4.0 pass,
        // while 0.2 or 5.0 are ignored.
        if (playRate < 0.25F || playRate > 4.0F) {
            return;
        }
        if (this.player == null) {
            return;
        }
        this.player.setPlayRate(playRate);
	}
	
	public void setPlayState(int state) {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",setPlayState");
	    if (this.player == null) {
            return;
        }
        this.player.setPlayState(state);
	}

	public void setStatusListener(BasePlayerStatusListener statucListener) {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",setStatusListener");
	    if (this.player == null) {
            return;
        }
        this.player.setStatusListener(statucListener);
	}
	
	
	public void showVideoAdView() {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",showVideoAdView");
	    if (this.player == null) {
            return;
        }
        this.player.showVideoAdView();
	}
	
	public void start() {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",start");
	    if (this.player == null) {
            return;
        }
        this.player.start();
	}

	public void startPPTVPlayer(PPTVPlayerItem playerItem,
			boolean needBufferWhenStart) {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",startPPTVPlayer");
	    if (this.player == null) {
            return;
        }
        this.player.startPPTVPlayer(playerItem, needBufferWhenStart);
	}

	public void stop(boolean callbackOnLodingAd, boolean needFirstPauseAd,
			int stopMsg) {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",stop");
	    if (this.player == null) {
            return;
        }
        this.player.stop(callbackOnLodingAd, needFirstPauseAd, stopMsg);
	}

	public void uninit() {
	    LogUtils.error("PPTVVideoView=" + this.hashCode() + ",unit");
	    if (this.player == null) {
            return;
        }
	    // Forwards to the player but leaves the field set, so later calls still reach the same
	    // player and a new init reuses it instead of creating another.
	    this.player.uninit();
    }

}
