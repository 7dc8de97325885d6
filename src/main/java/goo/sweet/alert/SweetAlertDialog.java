/*
 * Shows a confirmation dialog that can be configured in builder style. Each setter stores its
 * value in a field and writes it to a view only once onCreate has found the views. onCreate then
 * replays the stored values, so calls made before the dialog is created still take effect. onClick
 * sends a press to the confirm or cancel listener, and falls back to dismiss or cancel when that
 * listener is unset.
 */
package goo.sweet.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.go.console.R;

/**
 * Confirmation dialog with a title, a content text, a confirm button, an optional cancel button
 * and a mark whose colour shows the type. Texts may be set before or after show().
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

	/**
	 * Any other value passed as the type takes the default blue mark.
	 */
	public static final int NORMAL_TYPE = 0;
	public static final int ERROR_TYPE = 1;
	public static final int SUCCESS_TYPE = 2;
	public static final int WARNING_TYPE = 3;

	private int alertType;
	private String titleText;
	private String contentText;
	private String confirmText;
	private String cancelText;
	private boolean showCancel;
	private OnSweetClickListener confirmClickListener;
	private OnSweetClickListener cancelClickListener;

	/**
	 * Null until onCreate runs, which is why every setter checks for null before touching a view.
	 */
	private TextView tvTitle;
	private TextView tvContent;
	private Button btnConfirm;
	private Button btnCancel;
	private View vMark;

	/**
	 * Called when a button of the dialog is pressed.
	 */
	public static interface OnSweetClickListener {
		void onClick(SweetAlertDialog sweetAlertDialog);
	}

	public SweetAlertDialog(Context context, int alertType) {
		super(context, R.style.com_goconsole_alert_dialog);
		this.alertType = alertType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_goconsole_alert_dialog);
		tvTitle = (TextView) findViewById(R.id.title_text);
		tvContent = (TextView) findViewById(R.id.content_text);
		btnConfirm = (Button) findViewById(R.id.confirm_button);
		btnCancel = (Button) findViewById(R.id.cancel_button);
		vMark = findViewById(R.id.custom_image);
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		// The type is set only in the constructor, so the mark colour is fixed once the dialog is
		// created.
		vMark.setBackgroundColor(markColor(alertType));
		setTitleText(titleText);
		setContentText(contentText);
		setConfirmText(confirmText);
		// The stored cancel text is written directly rather than through setCancelText, so
		// replaying it does not force the button visible; showCancel decides that on the next
		// line.
		if (cancelText != null) {
			btnCancel.setText(cancelText);
		}
		showCancelButton(showCancel);
	}

	/**
	 * Colour of the type mark: blue, red, green or orange.
	 */
	private static int markColor(int type) {
		switch (type) {
		case ERROR_TYPE:
			return Color.parseColor("#F44336");
		case SUCCESS_TYPE:
			return Color.parseColor("#4CAF50");
		case WARNING_TYPE:
			return Color.parseColor("#FF9800");
		default:
			return Color.parseColor("#2196F3");
		}
	}

	public SweetAlertDialog setTitleText(String text) {
		titleText = text;
		// A null text is stored but leaves the view's current text in place.
		if (tvTitle != null && text != null) {
			tvTitle.setText(text);
		}
		return this;
	}

	public SweetAlertDialog setContentText(String text) {
		contentText = text;
		if (tvContent != null && text != null) {
			tvContent.setText(text);
		}
		return this;
	}

	public SweetAlertDialog setConfirmText(String text) {
		confirmText = text;
		if (btnConfirm != null && text != null) {
			btnConfirm.setText(text);
		}
		return this;
	}

	/**
	 * A cancel text also shows the cancel button.
	 */
	public SweetAlertDialog setCancelText(String text) {
		cancelText = text;
		// A null text neither hides the cancel button nor clears its label.
		if (text != null) {
			showCancelButton(true);
			if (btnCancel != null) {
				btnCancel.setText(text);
			}
		}
		return this;
	}

	public SweetAlertDialog showCancelButton(boolean show) {
		showCancel = show;
		if (btnCancel != null) {
			btnCancel.setVisibility(show ? View.VISIBLE : View.GONE);
		}
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		confirmClickListener = listener;
		return this;
	}

	public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
		cancelClickListener = listener;
		return this;
	}

	/**
	 * Runs the pressed button's listener; with none set, the dialog closes.
	 */
	@Override
	public void onClick(View v) {
		// The clicked view is matched by identity against the two buttons found in onCreate.
		if (v == btnConfirm) {
			if (confirmClickListener != null) {
				confirmClickListener.onClick(this);
			} else {
				dismiss();
			}
		} else if (v == btnCancel) {
			if (cancelClickListener != null) {
				cancelClickListener.onClick(this);
			} else {
				// Unlike dismiss, Dialog.cancel also runs any cancel listener set on the dialog
				// before closing it.
				cancel();
			}
		}
	}
}
