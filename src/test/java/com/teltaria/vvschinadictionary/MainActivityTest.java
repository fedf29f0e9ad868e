package com.teltaria.vvschinadictionary;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private final PausedExecutorService executor = new PausedExecutorService();
	private MainActivity activity;

	@Before
	public void start()
	{
		ShadowPausedAsyncTask.overrideExecutor(executor);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		run();
	}

	private void run()
	{
		do
			shadowOf(getMainLooper()).idle();
		while (executor.runAll() > 0);
	}

	@Test
	public void startListsAllWords()
	{
		System.out.println(activity.words + " " + activity.listView.getAdapter() + " nav=" + activity.actionBar.getNavigationMode() + " " + activity.actionBar.getSelectedNavigationIndex());
		assertEquals(10, activity.listView.getAdapter().getCount());
	}
}
