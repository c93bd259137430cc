// Stand-in for the outside colour picker library (net.margaritov.preference.colorpicker), which
// no registry serves: a dialog with the colour as editable #AARRGGBB text, only the members that
// CustomListAdapter calls.
package net.margaritov.preference.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.EditText;

public class ColorPickerDialog extends AlertDialog {

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	private final EditText hexValue;
	private boolean alphaSliderVisible;
	private OnColorChangedListener listener;

	public ColorPickerDialog(Context context, int initialColor) {
		super(context);
		hexValue = new EditText(context);
		hexValue.setText(String.format("#%08X", initialColor));
		hexValue.setEnabled(false);
		setView(hexValue);
		setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int color;
				try {
					color = Color.parseColor(hexValue.getText().toString().trim());
				} catch (IllegalArgumentException e) {
					return;
				}
				// With the alpha slider hidden, this stub only forces full opacity when OK is
				// pressed, whereas the library's dialog shows or hides an actual alpha slider.
				if (!alphaSliderVisible)
					color |= 0xFF000000;
				if (listener != null)
					listener.onColorChanged(color);
			}
		});
		setButton(BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
	}

	public void setAlphaSliderVisible(boolean visible) {
		alphaSliderVisible = visible;
	}

	public void setHexValueEnabled(boolean enabled) {
		hexValue.setEnabled(enabled);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}
}
