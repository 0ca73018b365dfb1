package com.dallalix.cits;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Checks a shown screen, popup or dialog as a user sees it on the default window, once it has laid
 * out (../shared/screens/README.md): each visible view that the code taps has room and shows a word,
 * a check box, an image (a line, for a separator) or a child that does, and can be reached (on the
 * window, or in something that scrolls); each visible list with rows, scroll view and text input has
 * room; no plain View with wrap_content along its LinearLayout takes the room of the visible views
 * after it. A view sized 0dp in its layout without a weight (a focus taker) is meant to have no room.
 */
public class Screens {
	public static void usable(Activity screen) {
		usable(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
	}

	public static void usable(Dialog dialog) {
		assertShowing(dialog.isShowing(), dialog);
		usable(dialog.getWindow().getDecorView(), "a dialog");
	}

	public static void usable(PopupWindow popup) {
		assertShowing(popup.isShowing(), popup);
		usable(popup.getContentView().getRootView(), "a popup");
	}

	/** How many views the screen shows with this word, as their text or as an input's hint. */
	public static int showing(Activity screen, String word) {
		return showing(screen.getWindow().getDecorView(), word);
	}

	private static int showing(View v, String word) {
		if (!v.isShown() || v.getWidth() <= 0 || v.getHeight() <= 0) {
			return 0;
		}
		int n = v instanceof TextView && (word.equals(((TextView) v).getText().toString())
				|| word.equals(String.valueOf(((TextView) v).getHint()))) ? 1 : 0;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			n += showing(((ViewGroup) v).getChildAt(i), word);
		}
		return n;
	}

	private static void assertShowing(boolean showing, Object what) {
		if (!showing) {
			throw new AssertionError(what + " is not showing");
		}
	}

	private static void usable(View root, String what) {
		root.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		List<String> faults = new ArrayList<>();
		check(root, false, faults);
		if (!faults.isEmpty()) {
			throw new AssertionError(what + ": " + String.join("; ", faults));
		}
	}

	private static void check(View v, boolean scrolls, List<String> faults) {
		if (v.getVisibility() != View.VISIBLE || focusTaker(v)) {
			return;
		}
		boolean room = v.getWidth() > 0 && v.getHeight() > 0;
		if (v.hasOnClickListeners()) {
			if (!room) {
				faults.add(name(v) + " is tapped but has no room (" + v.getWidth() + "x" + v.getHeight() + ")");
			} else if (!shows(v)) {
				faults.add(name(v) + " is tapped but shows nothing");
			} else if (!scrolls && !v.getGlobalVisibleRect(new Rect())) {
				faults.add(name(v) + " is tapped but lies off the window, in nothing that scrolls");
			}
		}
		boolean list = v instanceof AbsListView && ((AbsListView) v).getCount() > 0;
		if (!room && !v.hasOnClickListeners() && (list || v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof EditText)) {
			faults.add(name(v) + " has no room (" + v.getWidth() + "x" + v.getHeight() + ")");
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			boolean inner = scrolls || v instanceof ScrollView || v instanceof HorizontalScrollView
					|| v instanceof AbsListView || v.getClass().getName().endsWith("ViewPager");
			if (v instanceof LinearLayout) {
				takesTheRoom((LinearLayout) v, faults);
			}
			for (int i = 0; i < g.getChildCount(); i++) {
				check(g.getChildAt(i), inner, faults);
			}
		}
	}

	/** A plain View, wrap_content along its LinearLayout, before other visible views. */
	private static void takesTheRoom(LinearLayout parent, List<String> faults) {
		boolean vertical = parent.getOrientation() == LinearLayout.VERTICAL;
		for (int i = 0; i < parent.getChildCount(); i++) {
			View c = parent.getChildAt(i);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) c.getLayoutParams();
			if (c.getClass() == View.class && c.getVisibility() != View.GONE && lp.weight == 0
					&& (vertical ? lp.height : lp.width) == ViewGroup.LayoutParams.WRAP_CONTENT) {
				for (int j = i + 1; j < parent.getChildCount(); j++) {
					if (parent.getChildAt(j).getVisibility() != View.GONE) {
						faults.add(name(c) + " takes the room of the views after it");
						return;
					}
				}
			}
		}
	}

	/** A word, a check box, an image, or a child with room that shows one. */
	private static boolean shows(View v) {
		if (v.getVisibility() != View.VISIBLE || v.getWidth() <= 0 || v.getHeight() <= 0) {
			return false;
		}
		if (v instanceof CompoundButton) {
			return true;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			if (t.getText().toString().trim().length() > 0 || (t.getHint() != null && t.getHint().length() > 0)) {
				return true;
			}
			for (android.graphics.drawable.Drawable d : t.getCompoundDrawables()) {
				if (d != null) {
					return true;
				}
			}
		}
		// a line between controls (a swipe menu's separator item) shows as its colour
		if (v.getBackground() != null && Math.min(v.getWidth(), v.getHeight()) <= 2 * v.getResources().getDisplayMetrics().density) {
			return true;
		}
		if (v instanceof ImageView && (((ImageView) v).getDrawable() != null || v.getBackground() != null)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean focusTaker(View v) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		boolean weighted = lp instanceof LinearLayout.LayoutParams && ((LinearLayout.LayoutParams) lp).weight > 0;
		return lp != null && !weighted && (lp.width == 0 || lp.height == 0);
	}

	private static String name(View v) {
		String id = "a view";
		try {
			id = v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			if (v.getParent() instanceof View) {
				id = "a view in " + name((View) v.getParent());
			}
		}
		return id + " (" + v.getClass().getSimpleName() + ")";
	}
}
