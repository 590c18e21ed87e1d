/*
 * Shows loading, text and date-picker dialogs and toasts through static helpers, and keeps the
 * most recently shown dialog in one shared static field so that closeDialog and isShowing can act
 * on it later. The text dialog overloads all pass down to the most detailed one, which fills in
 * the defaults: no cancel button, cancelable true, no cancel listener and the library alert style.
 * Each show method catches any exception, logs it through BssLogUtils and returns normally; the
 * detailed text overload returns null in that case. Only one dialog is tracked at a time, so
 * showing a new one overwrites the field.
 */
package at.calnoren.bssbase.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import at.calnoren.bssbase.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class BssDialogUtils {
    /**
     * Last dialog shown by a method here, or null once closeDialog has cancelled it. Being static,
     * it is shared by every caller, and it keeps the dialog, and the Context the dialog holds,
     * reachable for as long as it is set.
     */
    protected static Dialog mDialog;

    /**
     * Cancels the tracked dialog only while it is showing; a dialog that exists but is hidden
     * stays in the field. The field is cleared even when cancel throws, because the catch only
     * logs.
     */
    public static void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.cancel();
            } catch (Exception e) {
                BssLogUtils.logException(e, true);
            }

            mDialog = null;
        }
    }

    public static boolean isShowing() {
        return ((mDialog != null) && mDialog.isShowing());
    }

    /**
     * Closes any tracked dialog first, so the new progress dialog replaces it instead of being
     * stacked over it.
     */
    public static void showLoadingDialog(Context c) {
        try {
            closeDialog();

            mDialog = new ProgressDialog(c);

            // The title is set from a resource id, but the message needs the resolved string,
            // hence the getString call and the cast to reach the ProgressDialog setter.
            mDialog.setTitle(R.string.bss_loading_title);
            ((ProgressDialog) mDialog).setMessage(c.getString(R.string.bss_loading));

            mDialog.show();
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * Single OK button, cancelable, default style.
     */
    public static void showTextDialog(Context context, String title, String text,
                                      String okButtonTitle, DialogInterface.OnClickListener okButtonClickListener) {
        showTextDialog(context, title, text, okButtonTitle, okButtonClickListener, null, null, true, null);
    }

    public static void showTextDialog(Context context, String title, String text,
                                      String okButtonTitle, DialogInterface.OnClickListener okButtonClickListener,
                                      boolean cancelable) {
        showTextDialog(context, title, text, okButtonTitle, okButtonClickListener, null, null, cancelable, null);
    }

    /**
     * OK and cancel buttons, cancelable; the dialog returned by the full overload is dropped.
     */
    public static void showTextDialog(Context context, String title, String text,
                                      String okButtonTitle, DialogInterface.OnClickListener okButtonClickListener,
                                      String cancelButtonTitle, DialogInterface.OnClickListener cancelButtonClickListener) {
        showTextDialog(context, title, text, okButtonTitle, okButtonClickListener, cancelButtonTitle, cancelButtonClickListener, true, null);
    }

    public static Dialog showTextDialog(Context context, String title, String text,
                                      String okButtonTitle, DialogInterface.OnClickListener okButtonClickListener,
                                      String cancelButtonTitle, DialogInterface.OnClickListener cancelButtonClickListener,
                                      boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        return showTextDialog(context, title, text, okButtonTitle, okButtonClickListener, cancelButtonTitle, cancelButtonClickListener, cancelable, onCancelListener, R.style.BssAppCompatAlertDialogStyle);
    }

    /**
     * Builds and shows the alert. Unlike showLoadingDialog, it does not close an earlier tracked
     * dialog first; the field is simply overwritten. Returns the shown dialog, or null if building
     * or showing threw.
     */
    public static Dialog showTextDialog(Context context, String title, String text,
                                        String okButtonTitle, DialogInterface.OnClickListener okButtonClickListener,
                                        String cancelButtonTitle, DialogInterface.OnClickListener cancelButtonClickListener,
                                        boolean cancelable, DialogInterface.OnCancelListener onCancelListener, @StyleRes int dialogStyle) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, dialogStyle);

            builder.setTitle(title);
            builder.setMessage(text);

            // A null title leaves that button out, so passing null for both titles gives a dialog
            // with no buttons, which the user can leave only by cancelling it when cancelable is
            // true.
            if (okButtonTitle != null) {
                builder.setPositiveButton(okButtonTitle, okButtonClickListener);
            }
            if (cancelButtonTitle != null) {
                builder.setNegativeButton(cancelButtonTitle, cancelButtonClickListener);
            }

            builder.setOnCancelListener(onCancelListener);

            mDialog = builder.create();
            // Cancelability is set on the created dialog rather than on the builder. With false,
            // back press and outside touches do nothing, so the OnCancelListener fires only when
            // code cancels the dialog.
            mDialog.setCancelable(cancelable);
            mDialog.show();

            return mDialog;
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }

        return null;
    }

    /**
     * Opens a date picker that writes the chosen date into editText using dateFormat and then
     * shows deleteButton, if one is given. minimumAge limits the choice to dates at least that
     * many years before now.
     */
    public static void showDatePickerDialog(Context c, final DateFormat dateFormat, final EditText editText, final int minimumAge, final Button deleteButton) {
        try {
            // Starts on the date already in editText. If the text is empty or does not parse, the
            // exception is swallowed and the picker opens on today.
            GregorianCalendar actGc = new GregorianCalendar();
            try {
                String date = editText.getText().toString();
                actGc.setTime(dateFormat.parse(date));
            } catch (Exception e) {
                // go with current date
            }

            // Latest allowed date: now with the year lowered by minimumAge, keeping month, day and
            // time of day. For minimumAge 18 it is exactly eighteen years ago at the current time.
            final Calendar maxBirthDate = new GregorianCalendar();
            maxBirthDate.set(Calendar.YEAR, maxBirthDate.get(Calendar.YEAR) - minimumAge);

            DatePickerDialog datePickerDialog = new DatePickerDialog(c, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Month arrives zero-based from the picker, which matches GregorianCalendar;
                    // the time is midnight.
                    GregorianCalendar cal = new GregorianCalendar(year, monthOfYear, dayOfMonth);

                    // Drops a pick on or after the limit by returning without touching the text.
                    // This check runs only for a positive minimumAge; with zero, any date passes
                    // here.
                    if (minimumAge > 0 && !maxBirthDate.after(cal)) {
                        return;
                    }

                    String date = dateFormat.format(cal.getTime());
                    editText.setText(date);

                    if (deleteButton != null) {
                        deleteButton.setVisibility(View.VISIBLE);
                    }
                }
            }, actGc.get(Calendar.YEAR), actGc.get(Calendar.MONTH), actGc.get(Calendar.DATE));

            // The picker itself also caps selection at the limit. For minimumAge 0 the cap is now,
            // so future dates cannot be picked, while a negative minimumAge leaves the picker
            // without a maximum.
            if (minimumAge >= 0) {
                datePickerDialog.getDatePicker().setMaxDate(maxBirthDate.getTimeInMillis());
            }

            mDialog = datePickerDialog;
            mDialog.show();
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * Short toast. Like every helper here, it logs failures instead of throwing them.
     */
    public static void showToast(Context c, String message) {
        showToast(c, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context c, String message, int duration) {
        try {
            Toast.makeText(c, message, duration).show();
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }
}
