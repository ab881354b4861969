/*
 * Carries a banner's width and height in dp as public fields that callers may change after
 * construction.
 */
package com.norrira.library.model;

/**
 * Banner content size in dp.
 */
public class BannerSize
{
    public int width;
    public int height;

    public BannerSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }
}
