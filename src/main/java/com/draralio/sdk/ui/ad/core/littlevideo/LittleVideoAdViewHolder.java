/*
 * Builds a full-screen ad page in code and binds an AdEntity to it for a RecyclerView adapter.
 * onCreateViewHolder creates a black FrameLayout with a cropped image filling it and a padded
 * white title at the bottom. It also sets one click handler that reads whichever ad is bound at
 * that moment. onBindViewHolder stores that ad on the holder, sets the title and loads the image
 * with Glide.
 */
package com.draralio.sdk.ui.ad.core.littlevideo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.ui.ad.entity.AdEntity;
import com.selmedex.nativesdk.common.adapter.ItemViewHolder;

/**
 * 小视频流里的广告页：整页图片加标题，点击打开落地页
 */
public class LittleVideoAdViewHolder extends ItemViewHolder<AdEntity, LittleVideoAdViewHolder.AdHolder> {

    @Override
    public AdHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        FrameLayout root = new FrameLayout(parent.getContext());
        // RecyclerView.LayoutParams with MATCH_PARENT height make each ad page as tall as the list
        // itself.
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(Color.BLACK);
        final AdHolder holder = new AdHolder(root);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(holder.image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        holder.title.setTextColor(Color.WHITE);
        int padding = FSScreen.dip2px(16);
        holder.title.setPadding(padding, padding, padding, padding);
        root.addView(holder.title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The listener is set once per holder and reads holder.ad at click time, so a recycled
        // holder opens the ad that is bound now.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.ad != null && !TextUtils.isEmpty(holder.ad.getUrl())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(holder.ad.getUrl()));
                    // NEW_TASK lets startActivity work from a context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        v.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no app can open this landing page
                    }
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(AdHolder holder, int position, AdEntity ad) {
        holder.ad = ad;
        holder.title.setText(ad.getTitle());
        // Glide ties the load to the image's context and replaces any earlier load on a recycled
        // ImageView.
        Glide.with(holder.image.getContext()).load(ad.getImage()).into(holder.image);
    }

    public static class AdHolder extends RecyclerView.ViewHolder {
        AdEntity ad;
        final ImageView image;
        final TextView title;

        /**
         * Creates the image and title views only; onCreateViewHolder adds them to the root and
         * styles them.
         */
        AdHolder(View itemView) {
            super(itemView);
            image = new ImageView(itemView.getContext());
            title = new TextView(itemView.getContext());
        }
    }
}
