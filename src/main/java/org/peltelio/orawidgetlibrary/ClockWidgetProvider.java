/*
 * Draws home-screen clock widgets as bitmaps and pushes them to the launcher. Each widget reads
 * its own SharedPreferences file, "WidgetSetting" plus its id, for the format, size, colours,
 * shadow and stroke of the time and the date, and for the background and overflow opacity. The
 * background is a drawable picked by organization and style and faded to the chosen opacity. The
 * date is drawn below centre and the time at centre. The static update() walks the provider
 * classes, collects their widget ids and builds RemoteViews for each id; a time tick replaces only
 * the time image. The instance getters render the same bitmaps and keep them so delete() can
 * recycle them. The Context passed in must implement GetDefaultColorsInterface, or the cast in
 * addTime/addDateToBackground throws ClassCastException.
 */
package org.peltelio.orawidgetlibrary;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockWidgetProvider {
	
	/**
	 * Supplies fallback colours when a preference is unset: index 0 is the text colour and index 1
	 * the shadow colour, so the array needs at least two entries.
	 */
	public static interface GetDefaultColorsInterface{
		public String[] getDefaultColors();
	}
	
	/**
	 * Side of the square canvas in dp; it is multiplied by display density, so density 2.0 gives
	 * 800x800 px.
	 */
	private static final int BASE_WIDGET_SIZE = 400;
	private static final String TAG = "Tavon | WidgetProvider";
	private Bitmap background = null;
	private Bitmap bgWithDate = null;
	private Bitmap justTheTime = null;
	private Bitmap fullWidget = null;
	/**
	 * Overwritten with the cast Context on every addTime or addDateToBackground call, so it holds
	 * the last Context used.
	 */
	private static GetDefaultColorsInterface defaultColorsListener;
	
	/**
	 * The result is cached in bgWithDate so delete() can recycle it.
	 */
	public Bitmap getTimelessBitmap(Context context, SharedPreferences prefs, int appWidgetId)
	{
		this.bgWithDate = addDateToBackground(context, prefs, appWidgetId);
		return this.bgWithDate;
	}
	
	/**
	 * addTextToBackground draws into the bitmap it is given and returns that same bitmap, so the
	 * time lands on the date-and-background image; only the combined result is cached.
	 */
	public Bitmap getFullWidgetBitmap(Context context, SharedPreferences prefs, int appWidgetId)
	{
		this.fullWidget = addTime(context, prefs, addDateToBackground(context, prefs, appWidgetId));
		return this.fullWidget;
	}
	
	/**
	 * Passing a null background makes addTextToBackground allocate a transparent square, so only
	 * the time is visible.
	 */
	public Bitmap getJustTheTimeBitmap(Context context, SharedPreferences prefs)
	{
		this.justTheTime = addTime(context, prefs, null);
		return this.justTheTime;
	}
	
	/**
	 * Fields are nulled after recycling, so a second call does nothing; bitmaps handed out earlier
	 * must not be drawn afterwards.
	 */
	public void delete()
	{
		if (bgWithDate != null)
			bgWithDate.recycle();
		if (justTheTime != null)
			justTheTime.recycle();
		if (fullWidget != null)
			fullWidget.recycle();
		
		bgWithDate = null;
		justTheTime = null;
		fullWidget = null;
	}
	
	/**
	 * Opacity is overflow_transparency as a percent, defaulting to 100, which converts to alpha
	 * 255.
	 */
	public static Bitmap getMenuImage(Context context, SharedPreferences prefs)
	{
		return adjustOpacity(((BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_action_overflow)).getBitmap(),
				 convertTransparency(prefs.getInt(SettingsKey.overflow_transparency.toString(), 100)));
	}

	/**
	 * Each class is a separate provider component with its own widget ids; actionUpdate chooses a
	 * full or time-only redraw, and settingsActivityName is opened by tapping the overflow icon.
	 */
	public static void update(Context context, String actionUpdate, Class<?>[] subclasses, Class<?> settingsActivityName)
    {
		AppWidgetManager myAppWidgetManager = AppWidgetManager.getInstance(context);
    	for (Class<?> c: subclasses)
    	{
    		ComponentName myWidget = new ComponentName(context, c);
		    int[] widgetIds = myAppWidgetManager.getAppWidgetIds(myWidget);
		    updateTime(context, widgetIds, myAppWidgetManager, actionUpdate, settingsActivityName);
    	}
    }
	
	@SuppressLint("NewApi")
	private static void updateTime(Context context, int[] IDs, AppWidgetManager appWidgetManager, String intentAction, Class<?> settingsActivityName)
	{
		Log.d(TAG, "ids:" + IDs.length);
		for (int x : IDs)
		{
			RemoteViews wv = buildUpdate(context, x, intentAction);
			Intent	i = new Intent(context, settingsActivityName);
			i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, x);
			// Using the widget id as request code keeps one PendingIntent per widget; intents that
			// differ only in extras would otherwise match and share one widget's id.
			PendingIntent	pendingIntent = PendingIntent.getActivity(context, x, i, 0);
			wv.setOnClickPendingIntent(R.id.widget_overflow, pendingIntent);
			// On a tick the partial update merges only the new time image into the widget already
			// shown. On API 10 the views hold one consolidated bitmap, so they are always fully
			// replaced.
			if (intentAction.equals(Intent.ACTION_TIME_TICK) && Build.VERSION.SDK_INT != Build.VERSION_CODES.GINGERBREAD_MR1)
			{
				Log.d(TAG, "partially");
				appWidgetManager.partiallyUpdateAppWidget(x, wv);
			}
			else
				appWidgetManager.updateAppWidget(x, wv);
		}
	}
	
	private static RemoteViews buildUpdate(Context context, int widgetNumber, String intentAction) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
		R.layout.widget);
		SharedPreferences prefs = context.getSharedPreferences("WidgetSetting"
		+ widgetNumber, Context.MODE_PRIVATE);
		
		// On API 10 background, date and time go into one bitmap; elsewhere the time is a separate
		// layer.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1)
			remoteViews.setImageViewBitmap(R.id.widget_consolidated, addTime(context, prefs, addDateToBackground(context, prefs, widgetNumber)));
		else
		{
			// A tick redraws only the time; any other action redraws background, date, time and
			// overflow icon.
			if (intentAction.equals(Intent.ACTION_TIME_TICK))
				remoteViews.setImageViewBitmap(R.id.widget_time, addTime(context, prefs, null));
			else
			{
				addDateToBackground(context, prefs, widgetNumber);
				remoteViews.setImageViewBitmap(R.id.widget_consolidated, addDateToBackground(context, prefs, widgetNumber));
				remoteViews.setImageViewBitmap(R.id.widget_time, addTime(context, prefs, null));
				remoteViews.setImageViewBitmap(R.id.widget_overflow, getMenuImage(context, prefs));
			}
		}
		
		return remoteViews;
	}
	
	private static Bitmap addTime(Context c, SharedPreferences prefs, Bitmap bMap)
	{
		defaultColorsListener = (GetDefaultColorsInterface) c;
		String[] defaultColors = defaultColorsListener.getDefaultColors();
		
		// The default "KK:mma" uses hours 0-11, so midnight and noon come out with hour 00.
		String timeFormat = prefs.getString(TimeSettingsKey.time_format.toString(), "KK:mma");
		String time = new SimpleDateFormat(timeFormat).format(new Date());
		
		// Hour zero becomes 12 unless the pattern is exactly "HH:mm": "00:15AM" gives substring(2)
		// ":15AM", which becomes "12:15AM"; "0:15AM" gives substring(1) and the same result.
		if (!timeFormat.equals("HH:mm"))
		{
			if (time.startsWith("0:"))
				time = "12" + time.substring(1, time.length());
			else if (time.startsWith("00:"))
				time = "12" + time.substring(2, time.length());
		}
		
		// A value of "l" lowercases the whole string, e.g. "12:15am"; the default "u" leaves it as
		// formatted.
		if (prefs.getString(TimeSettingsKey.time_format_ampm.toString(), "u").equals("l"))
			time = time.toLowerCase();
		
		// Offset 0 puts the time baseline at the vertical centre; the size is in pixels and is not
		// scaled by density.
		return addTextToBackground(
				bMap,
				c.getResources().getDisplayMetrics().density,
				time,
				Typeface.createFromAsset(c.getAssets(), "roboto_med.ttf"),
				prefs.getInt(TimeSettingsKey.time_size.toString(), 55),
				prefs.getString(TimeSettingsKey.time_base_color.toString(), defaultColors[0]),
				prefs.getString(TimeSettingsKey.time_shadow_color.toString(), defaultColors[1]),
				prefs.getInt(TimeSettingsKey.time_shadow_radius.toString(), 2),
				prefs.getString(TimeSettingsKey.time_stroke_color.toString(), "#ffffffff"),
				prefs.getInt(TimeSettingsKey.time_stroke_size.toString(), 0),
				0);
	}
	
	private static Bitmap addDateToBackground(Context c, SharedPreferences settings, int x)
	{
		defaultColorsListener = (GetDefaultColorsInterface) c;
		String[] defaultColors = defaultColorsListener.getDefaultColors();
		
		int dateSize = settings.getInt(DateSettingsKey.date_size.toString(), 55);
		int radiusSize = settings.getInt(DateSettingsKey.date_shadow_radius.toString(), 2);
		Bitmap bgWithDate;
		
		// Pattern pieces: day of week, then month and day, then the year. With the defaults,
		// "EEEE' 'MMMM d," ends in a comma and the year "y" has length 1, so "' 'y" is appended
		// after a quoted space.
		String dateFormat = settings.getString(DateSettingsKey.date_format0.toString(), "EEEE' '")
				+ settings.getString(DateSettingsKey.date_format1.toString(), "MMMM d,");
		String dateFormatYear = settings.getString(DateSettingsKey.date_format2.toString(), "y");
		// With no year, a trailing "/" or "," is dropped, giving for example "EEEE' 'MMMM d".
		if (dateFormatYear.length() == 0)
		{
			if (dateFormat.endsWith("/") || dateFormat.endsWith(","))
				dateFormat = dateFormat.substring(0, dateFormat.length() - 1);
		}
		else
		{
			if (dateFormat.endsWith(","))
			{
				// A two-letter year such as "yy" is appended as " ''yy"; the doubled quote prints
				// a literal apostrophe before the two-digit year.
				if (dateFormatYear.length() == 2)
					dateFormat = dateFormat.concat(" ''" + dateFormatYear);
				else
					dateFormat = dateFormat.concat("' '" + dateFormatYear);
			}
			else
				dateFormat = dateFormat.concat(dateFormatYear);
		}
		String date = new SimpleDateFormat(dateFormat).format(new Date());
		
		
		// On API 10 the background, already scaled to the full canvas, is halved in each
		// dimension: density 1.5 gives 600 px, then 300 px.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1)
		{
			Bitmap temp = getBackgroundImage(c, settings);
			temp = Bitmap.createScaledBitmap(temp, temp.getWidth() / 2, temp.getHeight() / 2, true);
			bgWithDate = addTextToBackground(
					temp,
				c.getResources().getDisplayMetrics().density,
					date,
					Typeface.createFromAsset(c.getAssets(), "roboto_med.ttf"),
					dateSize,
					settings.getString(DateSettingsKey.date_base_color.toString(), defaultColors[0]),
					settings.getString(DateSettingsKey.date_shadow_color.toString(), defaultColors[1]),
				radiusSize,
					settings.getString(DateSettingsKey.date_stroke_color.toString(), "#ffffffff"),
					settings.getInt(DateSettingsKey.date_stroke_size.toString(), 0),
				dateSize);
		}
		else
		{
			bgWithDate = addTextToBackground(
					getBackgroundImage(c, settings),
					c.getResources().getDisplayMetrics().density,
					date,
					Typeface.createFromAsset(c.getAssets(), "roboto_med.ttf"),
					dateSize,
					settings.getString(DateSettingsKey.date_base_color.toString(), defaultColors[0]),
					settings.getString(DateSettingsKey.date_shadow_color.toString(), defaultColors[1]),
					radiusSize,
					settings.getString(DateSettingsKey.date_stroke_color.toString(), "#ffffffff"),
					settings.getInt(DateSettingsKey.date_stroke_size.toString(), 0),
					dateSize);
		}
		
		return bgWithDate;
	}
	
	/**
	 * The drawable name is the organization preference, defaulting to the first
	 * organizations_value entry, followed by the background suffix, defaulting to "_bg_one";
	 * getIdentifier resolves it to a resource id.
	 */
	private static Bitmap getBackgroundImage(Context context, SharedPreferences prefs)
	{
		float multiplier = context.getResources().getDisplayMetrics().density;
		String[] allOrgs = context.getResources().getStringArray(
				R.array.organizations_value);
		Bitmap bg;
		
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1)
		{
			int backgroundID = context.getResources().getIdentifier(
					prefs.getString(SettingsKey.organization.toString(), allOrgs[0])
							+ prefs.getString(SettingsKey.widget_background.toString(), "_bg_one"), 
							"drawable", context.getPackageName());
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(context.getResources(), backgroundID, options);
			
			bg = ((BitmapDrawable) context.getResources()
					.getDrawable(backgroundID)).getBitmap();
			// On API 10 the image is stretched to the density-scaled base square before its
			// opacity is changed.
			bg = Bitmap.createScaledBitmap(bg, (int) (BASE_WIDGET_SIZE * multiplier), (int) (BASE_WIDGET_SIZE * multiplier), true);
			
			return adjustOpacity(bg, convertTransparency(prefs
				.getInt(SettingsKey.background_transparency.toString(), 100)));
		}
		
		return adjustOpacity(((BitmapDrawable) context.getResources()
				.getDrawable(
						context.getResources().getIdentifier(
								prefs.getString(SettingsKey.organization.toString(), allOrgs[0])
										+ prefs.getString(SettingsKey.widget_background.toString(), "_bg_one"), 
										"drawable", context.getPackageName()))).getBitmap(), 
										convertTransparency(prefs.getInt(SettingsKey.background_transparency.toString(), 100)));
	}
	
	/**
	 * Maps a percent to an alpha byte with integer division: 100 gives 255, 50 gives 12750/100 =
	 * 127, 0 gives 0.
	 */
	private static int convertTransparency(int x)
	{
		return (x*255) /100;
	}
	
	/**
	 * DST_IN with a colour whose alpha is opacity and RGB is zero keeps each pixel but scales its
	 * alpha by opacity/255. An immutable bitmap, such as one from resources, is copied as
	 * ARGB_8888 first; a mutable one is changed in place. The mask keeps only the low byte, so 256
	 * would become 0.
	 */
	private static Bitmap adjustOpacity(Bitmap bitmap, int opacity)
	{
	    Bitmap mutableBitmap = bitmap.isMutable()
	                                 ? bitmap
	                                 : bitmap.copy(Bitmap.Config.ARGB_8888, true);
	    Canvas canvas = new Canvas(mutableBitmap);
	    int colour =(opacity & 0xFF) << 24;
	    canvas.drawColor(colour , PorterDuff.Mode.DST_IN);
	    return mutableBitmap;
	}
	
	/**
	 * Draws into and returns the given bitmap, or a new transparent density-scaled square if it is
	 * null. Text is centred horizontally, with its baseline at half height plus plus.
	 * Color.parseColor throws IllegalArgumentException on a malformed colour string.
	 */
	private static Bitmap addTextToBackground(Bitmap myBitmap, float multiplier,
			 String text, Typeface font, int size, String textColor, String shadowColor, int radius, String strokeColor, int strokeSize, int plus) {
		if (myBitmap == null)
			myBitmap = Bitmap.createBitmap((int) (BASE_WIDGET_SIZE * multiplier),
					(int) (BASE_WIDGET_SIZE * multiplier), Bitmap.Config.ARGB_8888);
		int whereX = myBitmap.getWidth() / 2;
		int whereY = (myBitmap.getHeight() / 2);
		Canvas myCanvas = new Canvas(myBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setTypeface(font);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.parseColor(textColor));
		// The shadow is offset 2 px right and 2 px down, blurred by radius.
		paint.setShadowLayer(radius, 2, 2, Color.parseColor(shadowColor));
		paint.setTextSize(size);
		paint.setTextAlign(Paint.Align.CENTER);
		myCanvas.drawText(text, whereX, whereY + plus, paint);
		
		// The outline is a second pass over the fill using the same Paint, so the shadow layer
		// still applies to it.
		if (strokeSize > 0)
		{
			paint.setColor(Color.parseColor(strokeColor));
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeSize);
			myCanvas.drawText(text, whereX, whereY + plus, paint);
		}
		return myBitmap;
	}

}
