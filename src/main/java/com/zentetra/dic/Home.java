/*
 * Shows two swipeable pages in a ViewPager: position 0 builds an EnglishFragment titled "English",
 * and every other position builds an OdiaFragment titled "Odia".
 */
package com.zentetra.dic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * The screen the splash opens: the English and Odia pages, one swipe apart.
 */
public class Home extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		ViewPager pager = findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return position == 0 ? new EnglishFragment() : new OdiaFragment();
			}

			@Override
			public int getCount() {
				// Only positions 0 and 1 exist, so the else branches in getItem and getPageTitle
				// are reached only for position 1.
				return 2;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return position == 0 ? "English" : "Odia";
			}
		});
	}
}
