/*
 * Shows toasts through a shared INSTANCE whose gravity and offsets start at -1 until
 * centerPosition sets them. Every show path ends in showToast, which posts a ToastTask to the UI
 * thread.
 */
package com.lorretec;

import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.blankj.utilcode.util.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.IllegalFormatException;

public final class ToastUtil {

	public static final ToastUtil INSTANCE = new ToastUtil();

	public int gravity = -1;

	public int xOffset = -1;

	public int yOffset = -1;

	public static WeakReference contextRef;

	public final Drawable[] images = new Drawable[4];

	public static void showToast(String content, final ToastUtil self) {

		// Null becomes "toast null" and an empty string becomes "toast nothing", so a toast always
		// has visible text.
		final String text = content == null ? "toast null" : content.length() == 0 ? "toast nothing" : content;

		ThreadUtils.runOnUiThread(new ToastTask(self, text));

	}

	public static void show(final String content) {
		showToast(content, INSTANCE);
	}

	public static void showFormatted(String content, final Object... objects) {

		if (objects.length > 0) {
			// If formatting fails, the stack trace is printed and the raw pattern is shown
			// instead.
			try {
				content = String.format(content, objects);
			} catch (IllegalFormatException e) {
				e.printStackTrace();
			}
		}

		showToast(content, INSTANCE);

	}

	public final void centerPosition() {
		gravity = Gravity.CENTER;
		xOffset = 0;
		yOffset = 0;
	}

}
