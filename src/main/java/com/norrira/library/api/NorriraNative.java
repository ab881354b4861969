package com.norrira.library.api;

/**
 * The same enum shapes as NorriraFocus, kept as separate types.
 */
public class NorriraNative
{
	public enum NorriraNativeStyle
	{
		Default,
		Manual
	}
	
	public enum NorriraNativeContentType
	{
		App, Image, Unknown
	}
}
