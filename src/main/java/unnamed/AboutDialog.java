/*
 * Builds an About dialog as a scrollable vertical column of text rows: team name and rights
 * notice, then tappable support-mail, website and privacy links, with an OK button that dismisses
 * it. The constructor does all the work and exposes the dialog through a field, so showing it is
 * left to the caller. The link rows use LinkMovementMethod so their HTML anchors respond to taps.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class AboutDialog
{
	/**
	 * Assigned in the constructor and read back by the OK listener, which dismisses the dialog
	 * through this field.
	 */
	public final SafeAlertDialog dialog;

	public AboutDialog(final BaseSettingsActivity activity)
	{
		// Only BUTTON1, the OK button registered at the end of the constructor, dismisses the
		// dialog. Any failure while dismissing is printed rather than thrown.
		DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener()
		{
			@Override
			public final void onClick(final DialogInterface dialog, final int which)
			{
				if (which == DialogInterface.BUTTON1)
				{
					try
					{
						AboutDialog.this.dialog.dismiss();
					}
					catch (final Throwable t)
					{
						t.printStackTrace();
					}
				}
			}
		};

		int padding;
		TextView textView;

		dialog = new SafeAlertDialog(activity, ResourceStrings.getResolvedString("about"));

		LinearLayout container = new LinearLayout(dialog.getContext());

		textView = new TextView(dialog.getContext());
		textView.setText(ResourceStrings.getResolvedString("dorlavia.team"));
		// 15 dp converted to pixels. The first row has top padding and no bottom padding, while
		// every later row has no top and 15 dp bottom padding. The first two rows therefore touch,
		// and each later row sits 15 dp below the one before.
		padding = DimensionUtil.dpToPx(dialog.getContext(), 15);
		textView.setPadding(padding, padding, DimensionUtil.dpToPx(activity, 15), 0);
		container.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		textView = new TextView(dialog.getContext());
		textView.setText(ResourceStrings.getResolvedString("all.rights.reserved"));
		textView.setPadding(DimensionUtil.dpToPx(dialog.getContext(), 15), 0, DimensionUtil.dpToPx(activity, 15), DimensionUtil.dpToPx(activity, 15));
		container.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		textView = new TextView(dialog.getContext());
		// The mail subject is the application name, or empty when it has none
		int appNameId = activity.getResources().getIdentifier("app.name", "string", activity.getPackageName());
		// The anchor is assembled as mailto:<address>?subject=<app name>. When getIdentifier
		// returned 0, the subject part is left empty.
		textView.setText(Html.fromHtml
				(
						  "<a href=\"mailto:"
							+ ResourceStrings.getResolvedString("dorlavia.email")
							+ "?subject="
							+ (appNameId == 0 ? "" : activity.getResources().getString(appNameId))
							+ "\">"
							+ ResourceStrings.getResolvedString("email.support")
							+ "</a>"
				));
		textView.setPadding(DimensionUtil.dpToPx(dialog.getContext(), 15), 0, DimensionUtil.dpToPx(activity, 15), DimensionUtil.dpToPx(activity, 15));
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		container.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		textView = new TextView(dialog.getContext());
		// The website link points at the store URL built from this package name.
		textView.setText(Html.fromHtml("<a href=\"" + Constants.getStoreUrl(activity.getPackageName()) + "\" >" + ResourceStrings.getResolvedString("website") + "</a>"));
		textView.setPadding(DimensionUtil.dpToPx(dialog.getContext(), 15), 0, DimensionUtil.dpToPx(activity, 15), DimensionUtil.dpToPx(activity, 15));
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		container.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		textView = new TextView(dialog.getContext());
		// The privacy link reuses the same store URL with /policy appended.
		textView.setText(Html.fromHtml("<a href=\"" + Constants.getStoreUrl(activity.getPackageName()) + "/policy\" >" + ResourceStrings.getResolvedString("privacy") + "</a>"));
		textView.setPadding(DimensionUtil.dpToPx(dialog.getContext(), 15), 0, DimensionUtil.dpToPx(activity, 15), DimensionUtil.dpToPx(activity, 15));
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		container.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		container.setGravity(Gravity.LEFT);
		// Without this call LinearLayout stacks its children horizontally, which is its default
		// orientation.
		container.setOrientation(LinearLayout.VERTICAL);

		// The ScrollView keeps every row reachable when the dialog is shorter than its content.
		ScrollView scrollView = new ScrollView(activity);
		scrollView.addView(container);

		dialog.setView(scrollView);
		// BUTTON1 here matches the check in the listener, and the label is the platform's OK
		// string.
		dialog.setButton(DialogInterface.BUTTON1, activity.getResources().getString(android.R.string.ok), clickListener);
	}
}
