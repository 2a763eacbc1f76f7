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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/** A screen whose parent array lists its own class, as the home lists the app's screens. */
	public static class ListedScreen extends HomeActivity {
		@Override
		public String[] getParentClassNamesArray() {
			return new String[] {ListedScreen.class.getName()};
		}

		@Override
		protected boolean isParentReachable() {
			return new MaterialChecker().isReachable(this, "material");
		}
	}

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
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		assertFalse(new AndromoActivity.MaterialChecker().isReachable(home, "material"));

		ActivityController<ListedScreen> controller = Robolectric.buildActivity(ListedScreen.class).setup();
		ListedScreen screen = controller.get();
		assertTrue(screen.isParentReachable());
		ShadowActivity shadow = Shadows.shadowOf(screen);
		assertTrue(shadow.clickMenuItem(android.R.id.home));
		assertEquals(HomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
