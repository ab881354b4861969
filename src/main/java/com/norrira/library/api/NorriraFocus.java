/*
 * Holds only two enums: a focus style and a content type.
 */
package com.norrira.library.api;

public class NorriraFocus
{
	public enum NorriraFocusStyle
	{
		Default,
		Manual
	}
	
	public enum NorriraFocusContentType
	{
		App, Image, Unknown
	}
}
