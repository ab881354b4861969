/*
 * Hosts at most one PlayerView inside the given container. play releases any current player,
 * builds a new PlayerView for the media, applies the stored mobile listener and starts playback;
 * release removes the player and shows the placeholder again. currentMedia keeps the last media
 * played so that replay can start it again.
 */
package norrarel.xiaoyu.router.ui.video.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.player.PlayerView;
import com.draralio.sdk.player.UserCallback;

public class PlayerContainer {

    private final Context context;
    private final ViewGroup container;
    private final ViewGroup placeholder;
    private MediaInfo currentMedia;
    private PlayerView player;
    /**
     * Kept so that a player created later by play gets the same listener; setMobileListener also
     * applies it to a live player.
     */
    PlayerView.OnMobileListener mobileListener;

    public PlayerContainer(ViewGroup container, ViewGroup placeholder) {
        // A null container fails here rather than on first play; placeholder has no check, but
        // release calls it, so it must not be null either.
        if (container == null) {
            throw new RuntimeException("player must have a container");
        }
        this.container = container;
        this.placeholder = placeholder;
        this.context = this.container.getContext();
    }

    public MediaInfo getMedia() {
        return currentMedia;
    }

    public void setMobileListener(PlayerView.OnMobileListener listener) {
        mobileListener = listener;
        if (player != null) {
            player.setOnMobileListener(listener);
        }
    }

    /**
     * A null media is ignored and the current player keeps running.
     */
    public void play(MediaInfo media, UserCallback listener) {
        if (media == null) {
            return;
        }
        // release runs first, so only one player exists at a time, and a new PlayerView is built
        // for each item.
        release();
        this.currentMedia = media;
        player = new PlayerView(context);
        if (mobileListener != null) {
            player.setOnMobileListener(mobileListener);
        }
        player.setUserCallback(listener);
        player.setControllerStyle(1);
        container.addView(player);
        player.playShortVideo(currentMedia, true);
    }

    public void pause() {
        if (player != null) {
            FSLogcat.e("LittleVideoFragment", "pause player2");
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    public void release() {

        placeholder.setVisibility(View.VISIBLE);
        if (player != null) {
            player.release();
        }
        container.removeAllViews();
    }

    public boolean isPlaying() {
        return player == null ? false : player.isPlaying();
    }

    /**
     * Needs a prior play, since player is null until then.
     */
    public void replay() {
        player.playShortVideo(currentMedia,true);
    }
}
