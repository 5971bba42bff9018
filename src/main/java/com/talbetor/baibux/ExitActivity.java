/*
 * Keeps a process-wide record of opened activities so that one exit() call finishes them all;
 * screens register themselves in onCreate through the single instance, which is created on first
 * use.
 */
package com.talbetor.baibux;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开过的 Activity，退出程序时全部关闭
 */
public class ExitActivity {

	private static ExitActivity instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	private ExitActivity() {
	}

	public static ExitActivity getInstance() {
		if (instance == null) {
			instance = new ExitActivity();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * 关闭所有记录的 Activity
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// Cleared after finishing, so a later exit() does not finish the same activities again.
		activityList.clear();
	}

}
