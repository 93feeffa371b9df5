/*
 * Shows short and long toasts at the default, centre or top position, mostly through one lazily
 * created Toast held in a static field. Each shared-toast method takes the application context and
 * creates the Toast on first use with its own duration and gravity. After that it only swaps the
 * text and shows the toast again. Calls made before the application context exists show nothing.
 * The Activity overloads and the picture variant build a fresh Toast per call, and two methods
 * catch a failed show and repost the work to the main looper.
 */
package com.rentalix.mianju.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;

/**
 * Every method except the Activity overloads and the picture toast reuses one shared Toast, so a
 * later call replaces the text of a toast still on screen instead of stacking a new one.
 */
public class ToastUtil {
	/**
	 * Set by whichever shared-toast method runs first. Its duration and gravity are fixed at that
	 * moment, because later calls only call setText.
	 */
	private static Toast toast;

	// toast tip
	static void showShortToast(String msg) {
		MiChatApplication context = MiChatApplication.getContext();
		if (context != null) {
			// Example: if showShortToastTop runs first and showLongToastCenter runs later, the
			// second call keeps the top gravity and short duration and changes only the text.
			if (toast == null) {
				toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			} else {
				toast.setText(msg);
			}
			toast.show();
		}
	}

	static void showShortToastWithPicCenter(Context context,
			ViewGroup contentView, String str, int imgresource) {
		if (context != null) {
			// Inflated against contentView only to get layout parameters. With attachToRoot false
			// the view is not added to contentView and lives only inside the new toast.
			View toasterView = LayoutInflater.from(context).inflate(
					R.layout.view_toast, contentView, false);
			TextView textToast = (TextView) toasterView
					.findViewById(R.id.textToast);
			ImageView toastImg = (ImageView) toasterView
					.findViewById(R.id.toast_img);
			textToast.setText(str);
			toastImg.setImageResource(imgresource);
			// A toast of its own: the shared one must keep its text view for the other methods.
			Toast toast = new Toast(context);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(toasterView);
			toast.show();
		}
	}

	static void showShortToastCenter(int msgid) {
		MiChatApplication context = MiChatApplication.getContext();
		if (context != null) {
			if (toast == null) {
				toast = Toast.makeText(context, msgid, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
			} else {
				toast.setText(msgid);
			}
			toast.show();
		}
	}

	public static void showShortToastCenter(String msg) {
		MiChatApplication context = MiChatApplication.getContext();
		try {
			if (context != null) {
				if (toast == null) {
					toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
				} else {
					toast.setText(msg);
				}
				toast.show();
			}
		} catch (Exception e) {
			// Reached when showing failed, typically because the calling thread has no Looper;
			// the toast is then shown from the main thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// Runs on the main thread, so it checks the shared field again, since another
					// call may have filled it after the failed attempt.
					if (toast == null) {
						toast = Toast.makeText(
								MiChatApplication.getContext(),
								msg,
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
					} else {
						toast.setText(msg);
					}
					toast.show();
				}
			});
		}
	}

	static void showShortToastTop(String msg) {
		MiChatApplication context = MiChatApplication.getContext();
		if (context != null) {
			if (toast == null) {
				toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 0);
			} else {
				toast.setText(msg);
			}
			toast.show();
		}
	}

	static void showLongToast(String msg) {
		MiChatApplication context = MiChatApplication.getContext();
		if (context != null) {
			if (toast == null) {
				toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
			} else {
				toast.setText(msg);
			}
			toast.show();
		}
	}

	static void showLongToastCenter(String msg) {
		MiChatApplication context = MiChatApplication.getContext();
		if (context != null) {
			if (toast == null) {
				toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
			} else {
				toast.setText(msg);
			}
			toast.show();
		}
	}

	public static void showLongToastTop(String msg) {
		MiChatApplication context = MiChatApplication.getContext();
		if (context != null) {
			if (toast == null) {
				toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP, 0, 0);
			} else {
				toast.setText(msg);
			}
			toast.show();
		}
	}

	/**
	 * 显示Toast
	 */
	public static void showLongToastCenter(Activity activity, String msg) {
		// Builds a new long toast on the given activity for each call and leaves the shared toast
		// untouched.
		Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * 显示Toast
	 */
	public static void showShortToastCenter(Activity activity, String msg) {
		// A null activity shows nothing. Unlike the shared-toast methods, each call here creates
		// its own Toast, so rapid calls queue separate toasts.
		if (activity != null) {
			try {
				Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
				toast.show();
			} catch (Exception e) {
				// Same main-thread fallback as the single-argument version.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
						toast.show();
					}
				});
			}
		}
	}

	/**
	 * 显示Toast
	 */
	public static void showShortToastCenter(Activity activity, int resId) {
		// Resolves resId against the activity and shows a new short toast without touching the
		// shared one.
		Toast toast = Toast.makeText(activity, resId, Toast.LENGTH_SHORT);
		toast.show();
	}
}
