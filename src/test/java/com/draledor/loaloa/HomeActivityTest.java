package com.draledor.loaloa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void homeListsTheScreensAndStartsTheTappedOne() {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		ListView list = (ListView) home.findViewById(R.id.list);
		String[] classes = home.getResources().getStringArray(R.array.activity_000_classes);
		assertEquals(26, list.getAdapter().getCount());
		assertEquals("Photo Gallery", list.getAdapter().getItem(0));
		assertEquals("Website 25", list.getAdapter().getItem(25));

		list.performItemClick(null, 3, 3);
		Intent started = Shadows.shadowOf(home).getNextStartedActivity();
		assertEquals(classes[3], started.getComponent().getClassName());
	}

	@Test
	public void onlyAListedScreenReachesItsParentAndUpReturnsHome() {
		AndromoActivity.MaterialChecker checker = new AndromoActivity.MaterialChecker();
		AndromoActivity viewer = Robolectric.setupActivity(Photogallery_1610104566_d56bab81ba_Content.class);
		assertFalse(checker.isReachable(viewer, "material"));
		assertFalse(checker.isReachable(Robolectric.setupActivity(HomeActivity.class), "material"));

		AndromoActivity grid = Robolectric.setupActivity(Photogallery_1610104566_d56bab81ba.class);
		assertTrue(checker.isReachable(grid, "material"));
		ShadowActivity shadow = Shadows.shadowOf(grid);
		assertTrue(shadow.clickMenuItem(android.R.id.home));
		assertEquals(HomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(grid.isFinishing());
	}
}
