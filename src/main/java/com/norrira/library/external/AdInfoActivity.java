/*
 * Concrete activity that adds nothing to BaseAdInfoActivity; onCreate only calls the superclass.
 */
package com.norrira.library.external;

import android.os.Bundle;

import com.norrira.library.ui.core.BaseAdInfoActivity;

public class AdInfoActivity extends BaseAdInfoActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
	}
}
