package org.peltelio.orawidgetlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

/**
 * The custom list adapter for the settings list
 * <p>
 *     This (custom) adapter builds each settings row and the dialogs
 *     that appear when a row is clicked.
 */
public class CustomListAdapter extends SimpleAdapter {
    private static final String TAG = "Tavon | CustomListAdapter";
    private static final String RES_ORG_ENT = "org_ent";
    private static final String RES_ORG_VAL = "org_val";
    private static final String RES_ORG_UNI = "org_uni";
    private static final String RES_TIME_FMT_VAL = "time_fmt_val";
    private static final String RES_TIME_FMT_UNI = "time_fmt_uni";
    private static final String RES_TIME_AMPM_VAL = "time_ampm_val";
    private static final String RES_TIME_AMPM_UNI = "time_ampm_uni";
    private static final String RES_BG_VAL = "bg_val";
    /**
     * The transparency slider's max and default in setOnSettingsClick, and the percentage that the
     * preview square shows while none is stored.
     */
    private static final int BASE_SLIDER_MAX = 100;     //  For transparencies

    private Context context;
    private List<? extends Map<String, String>> settings;
    private String prefsName;
    private HashMap<String, String[]> resourceArrays;
    private OnSettingChangedListener settingsListener;
    private String[] defaultColors;
    private String[] colorValues;
    private int settingFlag;

    /**
     * Constructor for the settings list adapter
     *
     * @param context The context of where it is called (usually <code>this</code>); must implement
     *                {@link OnSettingChangedListener}
     * @param bundle The bundle holding the preferences name and the default colors
     * @param data   The list data
     * @param settingFlag    The current layout being set (0 basic, 1 time, 2 date)
     * @param resource   The layout resource ID
     * @param from   The data keys
     * @param to     The views
     */
    public CustomListAdapter(Context context, Bundle bundle, List<? extends Map<String, String>> data,
                             int settingFlag,
                             int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.context = context;
        settings = data;
        // The context must implement OnSettingChangedListener, or this cast throws
        // ClassCastException. Every dialog reports changes through this listener rather than
        // writing preferences itself.
        settingsListener = (OnSettingChangedListener) context;

        //  resourceArrays contains shortcuts for often-used arrays in the program
        resourceArrays = new HashMap<>();
        this.settingFlag = settingFlag;
        resourceArrays.put(RES_ORG_ENT, context.getResources().getStringArray(R.array.organizations_entry));
        resourceArrays.put(RES_ORG_VAL, context.getResources().getStringArray(R.array.organizations_value));
        resourceArrays.put(RES_ORG_UNI, context.getResources().getStringArray(R.array.organizations_uni));
        resourceArrays.put(RES_TIME_FMT_VAL, context.getResources().getStringArray(R.array.time_format_value));
        resourceArrays.put(RES_TIME_FMT_UNI, context.getResources().getStringArray(R.array.time_format_uni));
        resourceArrays.put(RES_TIME_AMPM_VAL, context.getResources().getStringArray(R.array.time_format_ampm_value));
        resourceArrays.put(RES_TIME_AMPM_UNI, context.getResources().getStringArray(R.array.time_format_ampm_uni));
        resourceArrays.put(RES_BG_VAL, context.getResources().getStringArray(R.array.all_backgrounds_value));

        // The bundle must not be null; size() is called on it before the keys are read.
        Log.d(TAG, "bundle: " + bundle.size());

        prefsName = bundle.getString(SettingsActivity.BundleKeys.prefs_name.toString());
        // At least two default colors are needed: index 0 is the base and picker default, and
        // index 1 is the shadow default.
        defaultColors = bundle.getStringArray(SettingsActivity.BundleKeys.default_colors.toString());
    }

    //  ---------------------
    //  Interface to update the list

    /**
     * Custom listener to update settings from {@link CustomListAdapter}
     */
    public interface OnSettingChangedListener {
        void changeToTimeSettings();
        void changeToDateSettings();
        void updateSettings(String key, String value);
        void updateSettings(String key, int value);
        void updateSettings(String[] keys, String[] value);
    }

    /**
     * Builds a settings row and its click behaviour, overriding {@link SimpleAdapter#getView(int, View, ViewGroup)}
     *
     * @param position    The row position
     * @param convertView The old view (not reused)
     * @param parent      The parent view group
     * @return The row view
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The preferences are read again for every row, so each rebuilt row shows the current
        // stored values.
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        final LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is not reused, so no state from a
        // previous row carries over.
        View rowView = inflater.inflate(R.layout.settings_list_item, parent, false);
        TextView settingsTitle = (TextView) rowView.findViewById(R.id.settings_item_name);
        final TextView settingsInfo = (TextView) rowView.findViewById(R.id.settings_item_info);
        ImageView settingsPreview = (ImageView) rowView.findViewById(R.id.setting_item_color);
        settingsTitle.setText(settings.get(position).get("title"));
        settingsInfo.setText(settings.get(position).get("info"));

        //  Depending on what the settingFlag is, there will be different things
        //      that this list adapter will do (e.g. basic, time, and date choices)
        switch (settingFlag) {
            //  Brings up basic settings
            case SettingsHelper.SETTINGS_BASIC:
                // The row position is used directly as an index into the enum constants, so the
                // rows in data must appear in the same order the enum declares its constants. A
                // list longer than the enum throws ArrayIndexOutOfBoundsException here.
                final SettingsKey basicSettingsKey = SettingsKey.values()[position];

                setParentView(settingsPreview, basicSettingsKey, prefs);

                // The two header rows do not open a dialog. They ask the listener to switch the
                // list to the time or date page, so their positions must match the ordinals of
                // time_format_header and date_format_header.
                if (position != SettingsKey.time_format_header.ordinal() &&
                        position != SettingsKey.date_format_header.ordinal()) {
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            setOnSettingsClick(builder, inflater, basicSettingsKey, prefs).create().show();
                        }
                    });
                } else {
                    if (position == SettingsKey.time_format_header.ordinal()) {
                        rowView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                settingsListener.changeToTimeSettings();
                            }
                        });
                    } else if (position == SettingsKey.date_format_header.ordinal()) {
                        rowView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                settingsListener.changeToDateSettings();
                            }
                        });
                    } else {
                        Toast.makeText(context, "There was an error somewhere. Please restart application.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            //  Brings up time settings
            case SettingsHelper.SETTINGS_TIME:
                final TimeSettingsKey timeSettingsKey = TimeSettingsKey.values()[position];

                settingsTitle.setText(settings.get(position).get("title"));
                settingsInfo.setText(settings.get(position).get("info"));

                setTimeView(settingsPreview, timeSettingsKey, settingsInfo, prefs);
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        setOnSettingsTimeClick(builder, inflater, timeSettingsKey, prefs).create().show();
                    }
                });
                break;

            //  Brings up date settings
            case SettingsHelper.SETTINGS_DATE:
                final DateSettingsKey dateSettingsKey = DateSettingsKey.values()[position];
                settingsTitle.setText(settings.get(position).get("title"));
                settingsInfo.setText(settings.get(position).get("info"));

                setChildDateView(settingsPreview, dateSettingsKey, settingsInfo, prefs);
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        setOnSettingsDateClick(builder, inflater, dateSettingsKey, prefs).create().show();
                    }
                });
                break;
        }
        // The row is filled above; SimpleAdapter's binding would write the data's info over the
        // entry that setChildDateView shows.
        return rowView;
    }

    //  ------------------
    //  This will set up the main views

    /**
     * Regulates all the different types of views (four) that can appear for the main settings
     * <p/>
     * <p>
     *     Those four views are:
     *     <ul>
     *         <li>Organization</li>
     *         <li>Background</li>
     *         <li>Transparency</li>
     *         <li>Overflow transparency</li>
     *     </ul>
     * </p>
     * <h6>Regulation Key</h6>
     *  <p>
     *      The default illustrative drawings when this settings page is first loaded <i>and</i>
     *          the dialog box that appears when this particular row is clicked depends on the
     *          key in the parameter of this method.  If there is some problem with one of the
     *          displays, check to make sure the keys in <code>SettingsKey</code> and here
     *          are consistent.
     *  </p>
     * @param imageView Square drawing of either a colored appearance or some text
     * @param key    The enum key
     * @param prefs    The Shared Preferences object
     * @return The modified view
     */
    private ImageView setParentView(ImageView imageView, SettingsKey key, SharedPreferences prefs) {
        switch(key) {
            case organization:
                return setUniOfSquare(imageView,
                        prefs.getString(key.toString() + "_uni", resourceArrays.get(RES_ORG_UNI)[0]),
                        prefs);
            case widget_background:
                return setImageOfSquare(imageView, prefs);
            case background_transparency:
            case overflow_transparency:
                // Unset transparencies display as BASE_SLIDER_MAX, e.g. "100%", and the slider
                // dialog uses the same default.
                return setUniOfSquare(imageView, prefs.getInt(key.toString(), BASE_SLIDER_MAX) + "%", prefs);
            default:
                return setUniOfSquare(imageView, "", prefs);
        }
    }

    /**
     * Sets an image of the Unicode character
     * <p/>
     * <p>
     * <code>Bitmap</code> and a new <code>Canvas</code> are
     * created with preset dimensions (I thought it was easier to just hard code them rather
     * than make two new parameters for this).  <code>width</code> and <code>height</code> need to
     * be the same because it's a square; be mindful of using odd or even numbers.
     * <br>
     * The <code>width</code> and <code>height</code> being odd or even both work, but each has its
     * own characteristic for <code>x</code> and <code>y</code>.
     * </p>
     *
     * @param imageView          The view that will be drawn on
     * @param displayText        The text to draw
     * @param prefs              The Shared Preferences object
     * @return The modified view in <code>parent</code>
     */
    private ImageView setUniOfSquare(ImageView imageView, String displayText, SharedPreferences prefs) {
        int width = 75;
        int height = 75;
        Bitmap myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(myBitmap);
        Paint myPaint = new Paint();

        myPaint.setColor(Color.RED);

        myPaint.setTextSize(33);
        myPaint.setTextAlign(Paint.Align.CENTER);

        // The horizontal center of the 75 px square: integer division gives 37 before the float
        // conversion, and the CENTER alignment centers the text on that x.
        float x = (width / 2) + 0f;

        // This is the text baseline, not its top. With text size 33 it places the glyphs roughly
        // in the middle of the 75 px square.
        float y = 52f;

        myCanvas.drawText(displayText, x, y, myPaint);
        imageView.setImageBitmap(myBitmap);
        return imageView;
    }

    /**
     * Sets the view in the parent layout's color to the one specified
     *
     * @param imageView       The view to be changed
     * @param specificSetting The preference's key
     * @param defaultColor The default color
     * @param prefs The Shared Preferences object
     * @return <code>parent</code> with a new color
     */
    private ImageView setColorOfSquare(ImageView imageView, String specificSetting, String defaultColor,
                                       SharedPreferences prefs) {
        imageView.setBackgroundColor(Color.parseColor(
                prefs.getString(specificSetting, defaultColor)));
        return imageView;
    }

    /**
     * Sets the current widget background image thumbnail
     *
     * @param imageView       The view that will hold the image
     * @param prefs All preferences
     * @return <code>parent</code> with a new image
     */
    private ImageView setImageOfSquare(ImageView imageView, SharedPreferences prefs) {
        // The drawable name is the organization value followed by the background value, e.g. "xyz"
        // plus "_bg_one" gives "xyz_bg_one". If no such drawable exists, getIdentifier returns 0,
        // and setBackgroundResource(0) clears the background.
        imageView.setBackgroundResource(context.getResources().getIdentifier(
                prefs.getString(SettingsKey.organization.toString(),
                        resourceArrays.get(RES_ORG_VAL)[0]) +
                        prefs.getString(SettingsKey.widget_background.toString(), "_bg_one"),
                "drawable",
                context.getPackageName()));
        return imageView;
    }

    //  -------------------
    //  This will set up the functionality of the basic settings items

    /**
     * Basic settings dialogs that pop up when an item is clicked
     *
     * @param builder  The dialog builder
     * @param inflater The layout inflater to inflate an xml
     * @param key      The enum key
     * @param prefs    The Shared Preferences object
     * @return The builder with the dialog set up
     */
    private AlertDialog.Builder setOnSettingsClick(AlertDialog.Builder builder,
                                                   final LayoutInflater inflater,
                                                   final SettingsKey key,
                                                   final SharedPreferences prefs) {
        switch(key) {
            case organization:
                builder.setTitle("Select your organization")
                        .setItems(resourceArrays.get(RES_ORG_ENT), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Organization, its display character and the background are
                                // written in one update. The background is reset to the first
                                // entry because background drawables are named with the
                                // organization value as a prefix, and the previous choice may not
                                // exist for the new organization.
                                String[] tempKeys =
                                        {
                                                key.toString(),
                                                key.toString() + "_uni",
                                                SettingsKey.widget_background.toString()
                                        };

                                // The which index from the entry list selects from the value and
                                // uni arrays as well, so all three organization arrays must have
                                // the same length and order.
                                String[] tempVals =
                                        {
                                                resourceArrays.get(RES_ORG_VAL)[which],
                                                resourceArrays.get(RES_ORG_UNI)[which],
                                                resourceArrays.get(RES_BG_VAL)[0]
                                        };

                                settingsListener.updateSettings(tempKeys, tempVals);
                            }
                        });
                break;
            case widget_background:
                // The list comes from an array resource named after the stored organization value
                // plus "_backgrounds". The chosen index selects from the shared
                // all_backgrounds_value array, so every per-organization list must line up with
                // that array position by position.
                builder.setTitle("Select a background image")
                        .setItems(context.getResources().getIdentifier(
                                prefs.getString(SettingsKey.organization.toString(),
                                resourceArrays.get(RES_ORG_VAL)[0]) +
                                "_backgrounds",
                                "array",
                                context.getPackageName()),
                                new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                settingsListener.updateSettings(
                                        key.toString(),
                                        resourceArrays.get(RES_BG_VAL)[which]);
                            }
                        });
                break;
            case background_transparency:
            case overflow_transparency:
                    // The transparency is stored as an int percentage from 0 to 100. An unset
                    // value starts at 100, the default that the preview square shows too.
                    builder = setSliderDialog("Select your transparency", true, BASE_SLIDER_MAX,
                            BASE_SLIDER_MAX, builder, inflater, key.toString(), prefs);
                    break;
        }
        return builder;
    }

    //  ----------------------------
    //  Dialog Methods

    /**
     * Builds a color dialog that shows a list of possible colors with options
     *
     * @param builder The current state of the builder object
     * @param key     The key
     * @param prefs The Shared Preferences object
     * @return The new color dialog
     */
    private AlertDialog.Builder setColorDialog(AlertDialog.Builder builder,
                                               final String key, final SharedPreferences prefs) {
        String org =
                prefs.getString(SettingsKey.organization.toString(),
                        resourceArrays.get(RES_ORG_VAL)[0]);

        final int colorsEntry = context.getResources().getIdentifier(
                org +
                "_colors_entry",
                "array",
                context.getPackageName());

        // colorValues is a field rather than a local, so the click listener reads whatever array
        // was loaded by the most recently built color dialog. The value array must have one item
        // per entry in the matching "_colors_entry" array.
        colorValues = context.getResources().getStringArray(
                context.getResources().getIdentifier(
                        org +
                        "_colors_value",
                        "array",
                        context.getPackageName()));

        builder.setTitle("Pick a color")
                .setItems(colorsEntry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        //  The last entry opens the custom color picker
                        if (which == colorValues.length - 1) {
                            // The last entry opens the picker, so its slot in the value array is
                            // never stored. Both arrays therefore need the picker entry in final
                            // place. Color.parseColor throws IllegalArgumentException if the
                            // stored or default string is not a valid color.
                            ColorPickerDialog colorPicker = new ColorPickerDialog(context,
                                    Color.parseColor(
                                            prefs.getString(key, defaultColors[0]))
                                    );
                            colorPicker.setAlphaSliderVisible(true);
                            colorPicker.setHexValueEnabled(true);
                            colorPicker.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                                @Override
                                public void onColorChanged(int color) {
                                    //  Formats the color as #AARRGGBB
                                    String hexColor = String.format("#%08X", color);
                                    Log.d(TAG, "new color: " + hexColor);
                                    // %08X prints the int as unsigned hex, so negative colors keep
                                    // their alpha byte, e.g. 0xFF00FF00 (-16711936) gives
                                    // "#FF00FF00". Values with low alpha are zero-padded to eight
                                    // digits, e.g. 0x0000FF00 gives "#0000FF00".
                                    settingsListener.updateSettings(key, hexColor);
                                }
                            });
                            colorPicker.show();
                        } else {
                            // A preset color is stored exactly as written in the organization's
                            // "_colors_value" array, so each entry must be a string
                            // Color.parseColor accepts.
                            settingsListener.updateSettings(key, colorValues[which]);
                        }
                    }
                });
        return builder;
    }

    /**
     * Builds transparency and size dialogs
     *
     * @param dialogTitle The dialog title
     * @param showPercent Add a percent sign or not
     * @param max The max slider size
     * @param defaultVal The default value the slider shows
     * @param builder The current state of the builder object
     * @param inflater The layout inflater to get the XML
     * @param key The key
     * @param prefs All preferences
     * @return The slider dialog
     */
    private AlertDialog.Builder setSliderDialog(String dialogTitle,
                                                boolean showPercent,
                                                int max,
                                                int defaultVal,
                                                AlertDialog.Builder builder,
                                                LayoutInflater inflater,
                                                final String key,
                                                final SharedPreferences prefs) {
        View view = inflater.inflate(R.layout.dialog_slider, null);
        final SeekBar slider = (SeekBar) view.findViewById(R.id.settings_transparency_slider);
        slider.setMax(max);
        slider.setProgress(prefs.getInt(key, defaultVal));
        final TextView transValue = (TextView) view.findViewById(R.id.settings_transparency_value);
        TextView percentSign = (TextView) view.findViewById(R.id.settings_transparency_value_percent);
        percentSign.setVisibility(showPercent ? View.VISIBLE : View.GONE);
        // SeekBar clamps its progress to the range 0 to max. The label shows the stored value
        // itself, so a stored value above max appears in the label while the thumb rests at max.
        transValue.setText(String.valueOf(prefs.getInt(key, slider.getProgress())));

        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                transValue.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        builder.setView(view)
                .setTitle(dialogTitle)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        // The label only ever holds a number, set from the stored int or from the
                        // slider progress, so parseInt does not fail here. The value is saved only
                        // on OK; Cancel leaves the preference as it was.
                        settingsListener.updateSettings(key, Integer.parseInt(transValue.getText().toString()));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        //  dismiss
                    }
                });
        return builder;
    }

    //  -------------------
    //  Sets the items for Time Settings

    /**
     * Sets and regulates different types for the time page
     *
     * @param square The current view
     * @param key    The key
     * @param info   The text box holding info about the current setting
     * @param prefs The Shared Preferences object
     * @return The time view
     */
    private ImageView setTimeView(ImageView square, TimeSettingsKey key, TextView info, SharedPreferences prefs) {
        switch (key) {
            case time_base_color:
                return setColorOfSquare(square, key.toString(), defaultColors[0], prefs);
            case time_size:
            case time_shadow_radius:
                // These defaults (55 for size, 2 for shadow radius, 0 for stroke) must equal the
                // slider defaults in setOnSettingsTimeClick. Otherwise the preview square and the
                // dialog disagree before the user saves anything.
                int defaultValue = key == TimeSettingsKey.time_size ? 55 : 2;
                return setUniOfSquare(square, String.valueOf(prefs.getInt(key.toString(), defaultValue)), prefs);
            case time_shadow_color:
                return setColorOfSquare(square, key.toString(), defaultColors[1], prefs);
            case time_stroke_size:
                return setUniOfSquare(square,
                        String.valueOf(prefs.getInt(key.toString(), 0)), prefs);
            case time_stroke_color:
                // "#00FFFFFF" has alpha 00, so an unset stroke color previews as fully
                // transparent.
                return setColorOfSquare(square, key.toString(), "#00FFFFFF", prefs);
            case time_format:
                return setUniOfSquare(square,
                        prefs.getString(key.toString() + "_uni",
                                resourceArrays.get(RES_TIME_FMT_UNI)[0]), prefs);
            case time_format_ampm:
                // The dialog stores the value; its position in the values picks the display text.
                int ampm = Arrays.asList(resourceArrays.get(RES_TIME_AMPM_VAL)).indexOf(
                        prefs.getString(key.toString(), resourceArrays.get(RES_TIME_AMPM_VAL)[0]));
                return setUniOfSquare(square, resourceArrays.get(RES_TIME_AMPM_UNI)[ampm], prefs);
        }
        return null;
    }

    /**
     * Sets the dialog box for the various time items
     * <p>
     * If there are issues, make sure the enums are consistent with everything else
     *
     * @param builder  The dialog builder
     * @param inflater The layout inflater to get essentially the copy of the dialog alert
     * @param key      The key
     * @param prefs The Shared Preferences
     * @return The new builder with the new dialog
     */
    private AlertDialog.Builder setOnSettingsTimeClick(AlertDialog.Builder builder, final LayoutInflater inflater,
                                                       final TimeSettingsKey key, final SharedPreferences prefs) {
        int maxFontSize;
        String sliderDialogTitle = "Select a size";
        switch (key) {
            case time_size:
                // The slider range scales with screen density: 100 * density + 50, truncated, e.g.
                // density 2.0 gives 250, 1.5 gives 200, and 0.75 gives 125. The default of 55 must
                // stay equal to the one setTimeView shows.
                maxFontSize = (int) (100 * (context.getResources().getDisplayMetrics().density)) + 50;
                builder = setSliderDialog(sliderDialogTitle, false, maxFontSize,
                        55, builder, inflater, key.toString(), prefs);
                break;
            case time_base_color:
                builder = setColorDialog(builder, key.toString(), prefs);
                break;
            case time_shadow_radius:
                builder = setSliderDialog(sliderDialogTitle, false, 55,
                        2, builder, inflater, key.toString(), prefs);
                break;
            case time_shadow_color:
                builder = setColorDialog(builder, key.toString(), prefs);
                break;
            case time_stroke_size:
                builder = setSliderDialog(sliderDialogTitle, false, 10,
                        0, builder, inflater, key.toString(), prefs);
                break;
            case time_stroke_color:
                builder = setColorDialog(builder, key.toString(), prefs);
                break;
            case time_format:
                builder.setTitle("Select your desired time format")
                        .setItems(R.array.time_format_entry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // The format value and its display character are stored under key
                                // and key + "_uni" by two separate updates. The time format entry,
                                // value and uni arrays must be parallel.
                                settingsListener.updateSettings(
                                        key.toString(), resourceArrays.get(RES_TIME_FMT_VAL)[which]);
                                settingsListener.updateSettings(
                                        key.toString() + "_uni", resourceArrays.get(RES_TIME_FMT_UNI)[which]);
                            }
                        });
                break;
            case time_format_ampm:
                // Stores the chosen value under the key and its entry text under key + "_entry".
                builder = setDateFormattingDialog(builder, key.toString(),
                        R.array.time_format_apmpm_entry,
                        R.array.time_format_ampm_value);
                break;
        }
        return builder;
    }

    /**
     * A list dialog for text formats (e.g. "AM" -> "am"), storing the chosen value and its entry
     *
     * @param builder         The current state of the builder object
     * @param key             The key
     * @param dialogListEntry Array resource of the entries
     * @param dialogListValue Array resource of the values
     * @return The new formatting dialog
     */
    private AlertDialog.Builder setDateFormattingDialog(AlertDialog.Builder builder,
                                                        final String key,
                                                        final int dialogListEntry,
                                                        final int dialogListValue) {
        final String[] dialogEntry = context.getResources().getStringArray(dialogListEntry);
        final String[] dialogValue = context.getResources().getStringArray(dialogListValue);
        builder.setItems(dialogListEntry,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The value is stored under the key, and the visible entry text under key
                        // + "_entry", so the row subtitle can show what the user picked.
                        settingsListener.updateSettings(key, dialogValue[which]);
                        Log.d(TAG, "val: " + dialogValue[which]);
                        settingsListener.updateSettings(key + "_entry", dialogEntry[which]);
                    }
                });
        return builder;
    }

    //  -------------------
    //  Date Settings

    /**
     * Sets the date views and regulates it to the right page
     * <p>
     * <p/>
     * <h6>Maintenance Tip</h6>
     * The default values for this for these need to match whatever the default values are in other
     * parts of the code for consistency's sake
     *
     * @param square The view
     * @param key    The key
     * @param info   The information text box
     * @param prefs The Shared Preferences
     * @return The date view
     */
    private ImageView setChildDateView(ImageView square, DateSettingsKey key, TextView info, SharedPreferences prefs) {
        switch (key) {
            case date_base_color:
                return setColorOfSquare(square, key.toString(), defaultColors[0], prefs);
            case date_size:
            case date_shadow_radius:
                // These defaults must match the slider defaults in setOnSettingsDateClick (55, 2
                // and 0).
                int defaultValue = key == DateSettingsKey.date_size ? 55 : 2;
                return setUniOfSquare(square, String.valueOf(prefs.getInt(key.toString(), defaultValue)), prefs);
            case date_shadow_color:
                return setColorOfSquare(square, key.toString(), defaultColors[1], prefs);
            case date_stroke_size:
                return setUniOfSquare(square,
                        String.valueOf(prefs.getInt(key.toString(), 0)), prefs);
            case date_stroke_color:
                return setColorOfSquare(square, key.toString(), "#00FFFFFF", prefs);
            case date_format0:
            case date_format1:
            case date_format2:
                // This reads the "_entry" text written by setDateFormattingDialog and replaces the
                // info subtitle set in getView. A format never chosen shows an empty subtitle.
                String entryKey = key.toString() +
                        "_entry";
                String entryText = prefs.getString(entryKey, "");
                setChildInfo(info, entryText);
        }
        return null;
    }

    /**
     * Modifies the sub title section for each layout
     *
     * @param info The TextView
     * @param val  The value
     */
    private void setChildInfo(TextView info, String val) {
        info.setText(val);
    }

    /**
     * Sets the date dialog boxes
     * <p>
     * If there are issues, make sure the enums are consistent with everything else
     *
     * @param builder  The dialog builder
     * @param inflater The layout inflater to get essentially the copy of the dialog alert
     * @param key      The key
     * @param prefs The Shared Preferences
     * @return The date settings dialog
     */
    private AlertDialog.Builder setOnSettingsDateClick(AlertDialog.Builder builder, LayoutInflater inflater,
                                                       final DateSettingsKey key, final SharedPreferences prefs) {
        int maxFontSize;
        String sliderDialogTitle = "Select a size";
        switch (key) {
            case date_size:
                // Same density-scaled range and default as the time size slider, e.g. density 3.0
                // gives 350.
                maxFontSize = (int) (100 * (context.getResources().getDisplayMetrics().density)) + 50;
                builder = setSliderDialog(sliderDialogTitle, false, maxFontSize,
                        55, builder, inflater, key.toString(), prefs);
                break;
            case date_base_color:
                builder = setColorDialog(builder, key.toString(), prefs);
                break;
            case date_shadow_radius:
                builder = setSliderDialog(sliderDialogTitle, false, 55,
                        2, builder, inflater, key.toString(), prefs);
                break;
            case date_shadow_color:
                builder = setColorDialog(builder, key.toString(), prefs);
                break;
            case date_stroke_size:
                builder = setSliderDialog(sliderDialogTitle, false, 10,
                        0, builder, inflater, key.toString(), prefs);
                break;
            case date_stroke_color:
                builder = setColorDialog(builder, key.toString(), prefs);
                break;
            // Each date format slot uses its own entry/value array pair. Only the value and the
            // "_entry" text are stored, and no display character.
            case date_format0:
                builder = setDateFormattingDialog(builder, key.toString(),
                        R.array.settings_date_dow_entry,
                        R.array.settings_date_dow_value);
                break;
            case date_format1:
                builder = setDateFormattingDialog(builder, key.toString(),
                        R.array.settings_date_base_entry,
                        R.array.settings_date_base_value);
                break;
            case date_format2:
                builder = setDateFormattingDialog(builder, key.toString(),
                        R.array.settings_date_year_entry,
                        R.array.settings_date_year_value);
                break;
        }
        return builder;
    }
}
