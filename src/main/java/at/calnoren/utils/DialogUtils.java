/*
 * Static helpers that show dialogs, mostly a debug flow for picking a server host.
 * showServerChooser lists the hosts from a string array plus a "Custom" entry in a dialog that
 * cannot be cancelled. Tapping a host passes it to the handler, while "Custom" opens a text-entry
 * dialog. That dialog's OK button passes the typed value on, and cancelling it reopens the
 * chooser. Both dialogs are stored in the static mDialog field, each replacing whatever dialog was
 * stored there before.
 */
package at.calnoren.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import at.calnoren.bssbase.utils.BssDialogUtils;
import at.calnoren.bssbase.webservice.BssResultHandler;
import at.calnoren.mobilepocket.R;

import java.util.ArrayList;
import java.util.Arrays;

public class DialogUtils extends BssDialogUtils {
    /**
     * displays a PrivaTra alert dialog with a positive-, a cancel-button and message text.
     *
     * @param context Application context.
     * @param title Dialog title.
     * @param msg Dialog text.
     * @param positiveText Positive button text.
     * @param okBtnListener Positive button callback.
     * @param negativeText Cancel button text.
     * @param cancelBtnListener Cancel button callback.
     * @param cancelable Flag if dialog is cancelable
     * @param cancelListener OnCancelListener if cancelable is true
     */
    public static void showPrivaTraDialog(Context context, String title, String msg, String positiveText, DialogInterface.OnClickListener okBtnListener, String negativeText, DialogInterface.OnClickListener cancelBtnListener, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Same as showTextDialog, with the PrivaTra dialog style added.
        showTextDialog(context, title, msg, positiveText, okBtnListener, negativeText, cancelBtnListener, cancelable, cancelListener, R.style.PrivaTraDialogStyle);
    }

    /**
     * The handler gets a value only from a tap on a list entry or from the custom dialog's OK
     * button, because this dialog cannot be cancelled.
     */
    public static void showServerChooser(final Context context, final BssResultHandler<String> handler) {
        mDialog = new Dialog(context);
        mDialog.setTitle("Choose server");

        ListView view = new ListView(context);
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        view.setCacheColorHint(ContextCompat.getColor(context, R.color.white));

        // The array is copied into an ArrayList because the list from Arrays.asList has a fixed
        // size, so the add below would throw.
        ArrayList<String> servers = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.debug_server_hosts)));
        servers.add("Custom");

        // The layout resource 0 passed here is never inflated, because getView is overridden and
        // inflates cell_choose_server itself.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, 0, servers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                String item = getItem(position);
                // Recycled rows are reused and only get their text replaced.
                if (convertView == null) {
                    LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = mInflater.inflate(R.layout.cell_choose_server, parent, false);
                }

                ((TextView) convertView.findViewById(R.id.cell_choose_server_text)).setText(item);

                return convertView;
            }
        };

        mDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Back presses and outside taps do not close the chooser, so the user has to pick an
        // entry.
        mDialog.setCancelable(false);
        mDialog.show();
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
                String item = adapter.getItem(pos);
                mDialog.dismiss();
                // The match is on text, so a configured host named exactly "Custom" would also
                // open the custom dialog.
                if (item.equals("Custom")) {
                    showCustomServerDialog(context, handler);
                } else {
                    handler.onServiceResult(adapter.getItem(pos));
                }
            }
        });
        view.setAdapter(adapter);
    }

    private static void showCustomServerDialog(final Context context, final BssResultHandler<String> handler) {

        final EditText input = new EditText(context);
        input.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        input.setText(context.getString(R.string.debug_server_custom_default));
        // Puts the cursor five characters before the end of the default text; for example, a
        // 20-character default puts it at index 15.
        input.setSelection(input.getText().toString().length() - 5);

        AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alert.setTitle("Choose server");
        alert.setView(input);

        alert.setPositiveButton(context.getString(at.calnoren.common.R.string.common_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = input.getText().toString();

                handler.onServiceResult(value);
            }
        });

        // Cancelling the text dialog, for example with back, returns to the chooser rather than
        // ending the flow without a result; there is no negative button.
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                showServerChooser(context, handler);
            }
        });

        mDialog = alert.create();
        // Asks for the soft keyboard to appear when the dialog window gets focus; getWindow is not
        // null here because create has already run.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mDialog.show();
    }
}
