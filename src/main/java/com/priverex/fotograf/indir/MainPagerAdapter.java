/*
 * Supplies the two pages of Main's ViewPager: a MainActivity fragment at position 0 and SavedItems
 * at position 1. getCount fixes the count at 2, so the pager never asks for the null default.
 */
package com.priverex.fotograf.indir;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.instagrammediadownloader.MainActivity;

public class MainPagerAdapter extends FragmentPagerAdapter
{

	public MainPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int indice)
	{
		Fragment fragment = null;
		switch (indice)
		{
		case 0:
			fragment = new MainActivity();
			break;
		case 1:
			fragment = new SavedItems();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}
}
