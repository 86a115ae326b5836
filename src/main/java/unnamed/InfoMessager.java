/*
 * Decides whether to show a remote message dialog and shows it. The decision uses settings from
 * InfosAppsCache.cachedInfos, the app's own version code and a per-message show count kept in the
 * INFO_APP_MESSAGER shared preferences. showMessage asks shouldShowMessage, raises the stored
 * count by one, then calls showDialog. Every way the dialog can close calls dismissCallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

public final class InfoMessager {

	/**
	 * Holds the result of the first completed shouldShowMessage call and is null until then. Later
	 * calls return it without checking the cache, version or count again, so within one process
	 * the count limit is only tested once.
	 */
	public static Boolean cachedShowResult = null;

	static {

		// Runs once, when the class is first loaded.
		ActivityTracker.register(InfoMessager.class);
	}

	/**
	 * Called whether the dialog closes through OK, through Cancel, or by being cancelled.
	 */
	public final AdCloseCallback dismissCallback;

	/**
	 * Returns true only when the cached infos hold a minimum and a maximum version code, this
	 * app's version code lies between them inclusively, and the stored count is allowed by
	 * MESSAGE_COUNT. Example: min 10, max 20, app 15, count 2, max 3 gives true; a count of 3
	 * gives false.
	 */
	public static boolean shouldShowMessage(Context userContext) {

		Boolean cachedShowResult = InfoMessager.cachedShowResult;

		if (cachedShowResult != null) {

			return cachedShowResult;
		}

		try {

			Map<String, Object> cachedInfos = InfosAppsCache.cachedInfos;

			if (cachedInfos != null) {

				Integer messageMinVersionCode = (Integer)cachedInfos.get("MESSAGE_VERSION_CODE_MIN");

				Integer messageMaxVersionCode = (Integer)cachedInfos.get("MESSAGE_VERSION_CODE_MAX");

				if (messageMinVersionCode != null && messageMaxVersionCode != null) {

					// Any exception ends in a cached false, for example a package lookup failure
					// or a map value that is not an Integer.
					int userVersionCode =  userContext.getPackageManager().getPackageInfo(userContext.getPackageName(), PackageManager.GET_META_DATA).versionCode;

					if (userVersionCode >= messageMinVersionCode && userVersionCode <= messageMaxVersionCode) {

						Integer messageId = (Integer)cachedInfos.get("MESSAGE_ID");

						Integer messageShowMax = (Integer)cachedInfos.get("MESSAGE_COUNT");

						// The count key is the message id as text. A null id becomes the key
						// "null".
						int messageShowCount = userContext.getApplicationContext().getSharedPreferences("INFO_APP_MESSAGER", Context.MODE_PRIVATE).getInt(String.valueOf(messageId), 0);

						// A max of zero or less means no limit. Otherwise the check passes while
						// the stored count is below the max. A null max throws on unboxing and
						// ends in false.
						if (messageShowMax <= 0 || messageShowCount < messageShowMax) {

							InfoMessager.cachedShowResult = Boolean.TRUE;

							return true;
						}
					}
				}
			}

			// Reached when the infos are missing or any check fails.
			DebugHelper.log();
		}

		catch (Exception e) { Analytics.instance.onError(e); }

		InfoMessager.cachedShowResult = Boolean.FALSE;

		return false;
	}

	/**
	 * Uses the cached decision, so after a true every call counts and shows the message again.
	 * Exceptions are reported to analytics and not rethrown.
	 */
	public final void showMessage(Activity userActivity) {

		try {

			if (shouldShowMessage(userActivity)) {

				SharedPreferences sharedPreferences = userActivity.getApplicationContext().getSharedPreferences("INFO_APP_MESSAGER", Context.MODE_PRIVATE);

				Map<String, Object> cachedInfos = InfosAppsCache.cachedInfos;

				Integer messageId = (Integer)cachedInfos.get("MESSAGE_ID");

				int messageCount = sharedPreferences.getInt(String.valueOf(messageId), 0) + 1;

				DebugHelper.log();

				// commit writes synchronously, so the showing is counted before the dialog is
				// built.
				sharedPreferences.edit().putInt(String.valueOf(messageId), messageCount).commit();

				showDialog(messageId, userActivity, (String)cachedInfos.get("MESSAGE_TITLE"), (String)cachedInfos.get("MESSAGE_CONTENT"), (String)cachedInfos.get("MESSAGE_LINK_OK"));
			}
		}

		catch (Exception e) { Analytics.instance.onError(e); }
	}

	/**
	 * Shows the Cancel button only when there is a link; in that case OK also opens the link.
	 * Without a link the dialog has OK alone, and OK only dismisses.
	 */
	public final void showDialog(final Integer messageId, final Context userContext, String title, String message, final String linkOk) {

		Analytics.instance.onEvent("messager", "show " + messageId);

		SafeAlertDialog alertDialogBuilder = new SafeAlertDialog(userContext, (CharSequence)title);

		alertDialogBuilder.setButton(DialogInterface.BUTTON_POSITIVE, userContext.getString(android.R.string.ok), new DialogInterface.OnClickListener() {

			@Override
			public final void onClick(DialogInterface dialog, int which) {

				dismissCallback.onClose();

				if (linkOk != null) {

					Analytics.instance.onEvent("messager", "ok " + String.valueOf(messageId));

					Constants.openUrl(userContext, linkOk);
				}
			}
		});

		if (linkOk != null) {

			alertDialogBuilder.setButton(DialogInterface.BUTTON_NEGATIVE, userContext.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {

				@Override
				public final void onClick(DialogInterface dialog, int which) {

					dismissCallback.onClose();
				}
			});
		}

		// Covers closing without a button, such as a back press, so the callback still runs.
		alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public final void onCancel(DialogInterface dialog) {

				dismissCallback.onClose();
			}
		});

		// The message text is read as HTML.
		alertDialogBuilder.setMessage(Html.fromHtml(message));

		alertDialogBuilder.showSafely();

		// Looked up after showSafely() so the dialog's views exist. The instanceof check also covers
		// a null result.
		View dialogMessage = alertDialogBuilder.findViewById(android.R.id.message);

		if (dialogMessage instanceof TextView) {

			((TextView)dialogMessage).setGravity(Gravity.CENTER);
		}
	}

	public InfoMessager(AdCloseCallback dismissCallback) {

		this.dismissCallback = dismissCallback;
	}
}
