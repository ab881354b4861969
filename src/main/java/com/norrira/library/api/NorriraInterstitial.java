/*
 * Holds only the Size enum of interstitial presets, including Auto and Full.
 */
package com.norrira.library.api;

public class NorriraInterstitial
{
	public enum Size
	{
		Size250x300,
		Size300x250,
		Size300x300,
		Size400x400,
		Auto,
		Full,
	}
}
