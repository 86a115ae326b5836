/*
 * Builds a vertical panel with a title header above either a loading spinner, which starts
 * AppListWorker when no app list is given yet, or a grid of square app tiles. setAppList creates
 * the grid and calls updateLayout. updateLayout reads the display and header size, then has
 * computeBoxSize try six, four and finally two tiles, keeping the first count whose tile size
 * reaches minBoxSize. The adapter shows at most that many apps, each tile boxSize pixels square.
 * openApp opens an app's URL built with the referrer.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorlavia.android.util.Style;
import com.dorlavia.android.util.moreapps.App;
import com.dorlavia.android.util.widget.AndroidWorker;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public class MoreAppsLayout extends LinearLayout {
	public static final String TAG = ActivityTracker.getTag(MoreAppsLayout.class);

	public final String referrer;

	/**
	 * Display size in pixels, refreshed by each updateLayout call.
	 */
	public int screenWidth;
	public int screenHeight;

	/**
	 * Stays -1 until computeBoxSize runs. After that it is the tile edge in pixels, capped by
	 * getMaxBoxSize.
	 */
	public int boxSize = -1;
	public int minBoxSize = -1;
	/**
	 * Despite its name, this holds the number of tiles (6, 4 or 2), and the adapter shows no more
	 * apps than this.
	 */
	public int maxColumns;
	public int headerHeight;

	public int spacing;
	/**
	 * True when spacing fell back to 5dp. The grid then also gets that padding, and the width
	 * formula counts one gap fewer.
	 */
	public boolean defaultSpacing;

	public List<App> apps;

	public LinearLayout headerLayout;
	public Display display;

	public GridView gridView;

	public final boolean useLightTheme = true;

	public final int titlePadding;
	public final int outerPadding;

	public MoreAppsLayout(Context inContext, List<App> apps, String referrer) {
		super(inContext);

		this.titlePadding = DimensionUtil.dpToPx(this.getContext(), 16);
		this.outerPadding = DimensionUtil.dpToPx(this.getContext(), 5);

		// Measured with size 0 in UNSPECIFIED mode, so the rating bar reports its natural width. A
		// tile must be 1.35 times that width, for example 200 px gives 270 px.
		View rView = MoreAppsViews.createRatingBar(this.getContext());
		rView.measure(0, 0);
		int rWidth = rView.getMeasuredWidth();
		float zoom = 1.35f;
		int minBoxSize = (int) (zoom * (float) rWidth);
		this.minBoxSize = minBoxSize;

		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(MoreAppsViews.mainColor);
		this.setGravity(android.view.Gravity.CENTER);
		this.setPadding(outerPadding, outerPadding, outerPadding, outerPadding);

		this.headerLayout = new LinearLayout(this.getContext());

		TextView title = new TextView(this.getContext());
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f);
		title.setGravity(Gravity.CENTER);
		title.setText(ResourceStrings.getStringResource("otherAppsInterstitial.title"));
		title.setTextColor(android.graphics.Color.WHITE);

		title.setPadding(0, 0, 0, titlePadding);
		this.headerLayout.addView(title);
		this.headerLayout.addView(MoreAppsViews.createSeparator(this.getContext()));
		this.headerLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		this.addView(this.headerLayout);

		// With no list yet, a spinning loading view fills the space and a worker is started with
		// this layout.
		if (apps == null) {
			LoadingView rLoadingView = new LoadingView(this.getContext());
			rLoadingView.setLoadingColor(android.graphics.Color.TRANSPARENT);
			String loadingText = ResourceStrings.getStringResource("loading");
			View spinner = rLoadingView.spinner;
			// Only start the spinner if it is not already running
			if (spinner.getAnimation() == null) {
				rLoadingView.messageView.setText(loadingText);
				// Turns once every 600 ms around the spinner's own centre and repeats forever.
				Animation rotation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				rotation.setDuration(600L);
				rotation.setRepeatMode(Animation.RESTART);
				rotation.setRepeatCount(Animation.INFINITE);
				spinner.startAnimation(rotation);
				View overlay = rLoadingView.overlay;
				overlay.setBackgroundColor(rLoadingView.loadingColor);
				overlay.setVisibility(View.VISIBLE);
			}
			this.addView(rLoadingView);

			AndroidWorker<Object, Object, List<App>> rWorker = new AppListWorker(this);
			try {
				rWorker.execute();
			} catch (RejectedExecutionException e) {
				ActivityTracker.logError(TAG, e);
			}
		} else
			this.setAppList(apps);

		// Assigned last. It is only read when an app is opened.
		this.referrer = referrer;
	}

	/**
	 * Each call builds a new GridView and adds it below whatever is already in the layout.
	 */
	public final void setAppList(List<App> inApps) {
		this.apps = inApps;

		this.gridView = new GridView(this.getContext());

		// Reuse the list's default selection padding as spacing when it can be read
		try {
			// Reads the private field by reflection. If that fails for any reason, the error is
			// logged and spacing keeps its earlier value, 0 on the first call.
			Field mSelectionTopPaddingField = AbsListView.class.getDeclaredField("mSelectionTopPadding");
			mSelectionTopPaddingField.setAccessible(true);
			this.spacing = (Integer) mSelectionTopPaddingField.get(gridView);
		} catch (Throwable t) {
			ActivityTracker.logException(t);
		}

		if (this.spacing == 0) {
			this.defaultSpacing = true;
			this.spacing = DimensionUtil.dpToPx(this.getContext(), 5);
			this.gridView.setPadding(this.spacing, this.spacing, this.spacing, this.spacing);
		}

		// Must run after gridView exists, because updateLayout returns early while it is null.
		this.updateLayout();

		// useLightTheme is always true, so the light grid colour is used.
		this.gridView.setBackgroundColor(this.useLightTheme ? MoreAppsViews.lightGridColor : MoreAppsViews.darkGridColor);
		this.gridView.setStretchMode(GridView.NO_STRETCH);
		this.gridView.setVerticalSpacing(this.spacing);
		this.gridView.setHorizontalSpacing(this.spacing);
		this.gridView.setAdapter(new AppGridAdapter());
		this.gridView.setOnItemClickListener(new MoreAppsItemClickListener(this));
		this.addView(this.gridView);
	}

	public final void updateLayout() {
		// The display is looked up once and kept.
		if (this.display == null) {
			WindowManager rWindowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
			this.display = rWindowManager.getDefaultDisplay();
		}
		if (this.display == null || this.gridView == null)
			return;
		this.screenWidth = this.display.getWidth();
		this.screenHeight = this.display.getHeight();

		// The header may be at most the screen width and any height. headerHeight adds
		// titlePadding on top of the measured height.
		int measureSpec = MeasureSpec.makeMeasureSpec(this.screenWidth, MeasureSpec.AT_MOST);
		this.headerLayout.measure(measureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		this.headerHeight = this.headerLayout.getMeasuredHeight() + this.titlePadding;

		// Falls back from 6 to 4 to 2 tiles while the tile would be smaller than minBoxSize. Two
		// tiles are used even if they are still too small.
		this.maxColumns = 6;
		this.computeBoxSize();
		if (this.boxSize < this.minBoxSize) {
			this.maxColumns = 4;
			this.computeBoxSize();
			if (this.boxSize < this.minBoxSize) {
				this.maxColumns = 2;
				this.computeBoxSize();
			}
		}

		this.gridView.setColumnWidth(this.boxSize);
		boolean isLandscape = this.screenWidth > this.screenHeight;
		// Only six tiles on a landscape screen get 3 columns (3 by 2). Every other case uses 2
		// columns: six tiles in portrait form 3 rows, four form 2 by 2, and two form one row.
		int nbColumns = (isLandscape && this.maxColumns > 4) ? 3 : 2;
		this.gridView.setNumColumns(nbColumns);

		// Example: 3 columns of 300 px with 10 px default spacing gives 900 + 2*10 gaps + 10 + 10
		// padding = 940 px. Without default spacing, 4 gaps are counted.
		int width = nbColumns * this.boxSize;
		int vSpacing = nbColumns + (this.defaultSpacing ? -1 : 1);
		width += vSpacing * this.spacing + this.gridView.getPaddingLeft() + this.gridView.getPaddingRight();

		ViewGroup.LayoutParams layoutParams = this.gridView.getLayoutParams();
		if (layoutParams == null)
			layoutParams = new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.width = width;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		this.gridView.setLayoutParams(layoutParams);
		this.gridView.invalidate();
	}

	public final void computeBoxSize() {
		// Takes off the outer padding on both sides and three spacing gaps. Example: a 1080x1920
		// portrait screen with outerPadding 10, spacing 10 and headerHeight 200 gives 1030 by
		// 1670.
		int printableWidth = this.screenWidth - 2 * this.outerPadding - (3 * this.spacing);
		int printableHeight = this.screenHeight - 2 * this.outerPadding - this.headerHeight - (3 * this.spacing);

		int boxSizeLandscape = printableWidth / 2;
		int boxSizePortrait = printableHeight / 2;

		// The width is divided by the column count and the height by the row count. Six in
		// portrait: min(1030/2, (1670-10)/3) = 515, then capped by getMaxBoxSize.
		if (this.maxColumns != 2) {
			if (this.maxColumns != 4) {
				// Six boxes: three across in landscape, three down in portrait
				if (this.screenWidth > this.screenHeight) {
					boxSizeLandscape = (printableWidth - this.spacing) / 3;
				} else {
					boxSizePortrait = (printableHeight - this.spacing) / 3;
				}
			}
		} else {
			// Two boxes fit on a single row
			boxSizePortrait = printableHeight;
		}

		this.boxSize = Math.min(boxSizeLandscape, boxSizePortrait);
		this.boxSize = Math.min(this.boxSize, this.getMaxBoxSize());
	}

	private int getIconSize() {
		return DimensionUtil.dpToPx(this.getContext(), 96);
	}

	private int getMaxBoxSize() {
		// 1.5 times the 96dp icon, so 144dp in pixels.
		return (int) (1.5f * (float) this.getIconSize());
	}

	public void openApp(Context inContext, App app) {
		Constants.openUrl(inContext, InfosAppsCache.getAppUrl(inContext, app, this.referrer));
	}

	public void refresh() {
	}

	/**
	 * One tile: the icon takes all leftover height (weight 1), with the rating bar and a title of
	 * exactly two lines below it, so tiles of the same size line up.
	 */
	public final class AppItemView extends LinearLayout {
		public final ImageView iconView;
		public final RatingBar ratingBar;
		public final TextView titleView;

		public final int padding;

		public AppItemView(Context inContext, boolean inUseLightTheme) {
			super(inContext);
			this.padding = DimensionUtil.dpToPx(inContext, 4);
			this.iconView = new ImageView(inContext);
			this.iconView.setAdjustViewBounds(true);
			this.ratingBar = MoreAppsViews.createRatingBar(inContext);
			this.titleView = new TextView(inContext);
			this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
			this.titleView.setGravity(Gravity.CENTER);
			this.titleView.setMinLines(2);
			this.titleView.setMaxLines(2);

			this.addView(this.iconView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f));
			this.addView(this.ratingBar);
			this.addView(this.titleView);
			this.setOrientation(LinearLayout.VERTICAL);
			this.setGravity(Gravity.CENTER);
			this.setBackgroundDrawable(Style.createSelectorDrawable(inContext, inUseLightTheme ? MoreAppsViews.mainColor : MoreAppsViews.darkItemColor));
		}
	}

	public final class AppGridAdapter extends BaseAdapter {
		@Override
		public final long getItemId(int position) {
			// The id comes from the title's hash, so apps with equal titles share an id.
			return MoreAppsLayout.this.apps.get(position).getTitle().hashCode();
		}

		@Override
		public final Object getItem(int position) {
			return MoreAppsLayout.this.apps.get(position);
		}

		@Override
		public final int getCount() {
			// The tile count chosen in updateLayout caps the number of apps shown.
			return Math.min(MoreAppsLayout.this.apps.size(), MoreAppsLayout.this.maxColumns);
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			AppItemView itemView;
			// A recycled view is reused only if it is a tile. Any other view is replaced.
			if (convertView == null || !(convertView instanceof AppItemView))
				itemView = new AppItemView(MoreAppsLayout.this.getContext(), MoreAppsLayout.this.useLightTheme);
			else
				itemView = (AppItemView) convertView;

			// Horizontal icon padding centres the icon in the tile. Example: box 400, max 378,
			// item padding 11 gives (400 - 356) / 2 = 22. A negative result becomes 0.
			int paddingHSize = (int) (((float) (MoreAppsLayout.this.boxSize - (MoreAppsLayout.this.getMaxBoxSize() - 2 * itemView.padding)))
					/ 2.0f);
			if (paddingHSize < 0)
				paddingHSize = 0;
			itemView.iconView.setPadding(paddingHSize, itemView.padding, paddingHSize, itemView.padding);

			itemView.setLayoutParams(new AbsListView.LayoutParams(MoreAppsLayout.this.boxSize, MoreAppsLayout.this.boxSize));

			App app = MoreAppsLayout.this.apps.get(position);

			byte[] iconBytes = app.getIcon();
			Bitmap iconBitmap = null;
			// A null icon, or bytes BitmapFactory cannot decode, gives a null bitmap. That clears
			// the image a recycled tile still showed.
			if (iconBytes != null)
				iconBitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
			itemView.iconView.setImageBitmap(iconBitmap);
			itemView.titleView.setText(app.getTitle());

			float rating = app.getRating();
			itemView.ratingBar.setRating(rating);
			// An unrated app hides the bar with INVISIBLE, not GONE, so the bar still takes its
			// space and tiles keep the same height.
			if (rating > 0.0f)
				itemView.ratingBar.setVisibility(View.VISIBLE);
			else
				itemView.ratingBar.setVisibility(View.INVISIBLE);

			return itemView;
		}
	}

	/**
	 * Gives code outside this class access to the private tile size limit.
	 */
	public static int maxBoxSizeOf(MoreAppsLayout inParent) {
		return inParent.getMaxBoxSize();
	}
}
