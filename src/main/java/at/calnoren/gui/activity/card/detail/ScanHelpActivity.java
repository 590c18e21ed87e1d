/*
 * Shows a help page with an image and linked text for scanning problems, chosen by an enum ordinal
 * passed in the launching Intent. The standard page also shows three scanner cells, and each cell
 * opens a new instance of this activity with its own ordinal. Links in the help text go through
 * LinkMovementMethodExt, whose handler opens the display settings for one special link target.
 */
package at.calnoren.gui.activity.card.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import at.calnoren.bssbase.utils.BssDisplayUtil;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.common.R;
import at.calnoren.googleanalytics.GATracker;
import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.utils.DialogUtils;

public class ScanHelpActivity extends BaseActivity
{
    public static final String PARAM_CONTENT = "PARAM_CONTENT";

    /**
     * Pages are passed between activities by ordinal, so reordering these constants changes which
     * page an existing ordinal opens.
     */
    public enum ScanHelpContent
    {
        Standard,
        ImageScanner,
        LaserScanner,
        FlatbedScanner,
    }

    ImageView scanImage = null;
    TextView helpText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ScanHelpContent content = ScanHelpContent.Standard;
        try
        {
            // A missing extra gives 0, which is Standard; an ordinal outside 0 to 3 throws and
            // ends up in the catch block.
            content = ScanHelpContent.values()[getIntent().getIntExtra(PARAM_CONTENT, 0)];
        }
        catch (Exception e)
        {
            BssLogUtils.logException(e, true);
            DialogUtils.showToast(ScanHelpActivity.this, getString(R.string.common_unknown_error_msg));
            // finish() does not return from onCreate, so the rest of setup still runs with the
            // Standard default.
            finish();
        }

        initializeActivity(at.calnoren.mobilepocket.R.layout.activity_scan_help, getString(R.string.card_details_scan_problems), true);
        helpText = (TextView) findViewById(at.calnoren.mobilepocket.R.id.scan_help_text);
        scanImage = (ImageView) findViewById(at.calnoren.mobilepocket.R.id.scan_help_image);
        scanImage.setImageDrawable(ContextCompat.getDrawable(this, at.calnoren.mobilepocket.R.drawable.scan_help_start));

        // Must run after scanImage is found, because it changes that view's layout params.
        adjustImageHeight();

        if (content == ScanHelpContent.ImageScanner)
        {
            showHelpContent(at.calnoren.mobilepocket.R.drawable.scan_help_image, R.string.scan_help_text_image_scanner, R.string.scan_help_image_scanner);
        }
        else if (content == ScanHelpContent.LaserScanner)
        {
            showHelpContent(at.calnoren.mobilepocket.R.drawable.scan_help_laser, R.string.scan_help_text_laser_scanner, R.string.scan_help_laser_scanner);
        }
        else if (content == ScanHelpContent.FlatbedScanner)
        {
            showHelpContent(at.calnoren.mobilepocket.R.drawable.scan_help_flatbed, R.string.scan_help_text_flatbed_scanner, R.string.scan_help_flatbed_scanner);
        }
        else
        {
            // Only the standard page fills in the three scanner cells; the other pages show just
            // their image, text and title.
            showHelpContent(at.calnoren.mobilepocket.R.drawable.scan_help_start, R.string.scan_help_text_start, R.string.card_details_scan_problems);
            setupScannerCell(at.calnoren.mobilepocket.R.id.scan_help_image_scanner, R.string.scan_help_image_scanner, ScanHelpContent.ImageScanner);
            setupScannerCell(at.calnoren.mobilepocket.R.id.scan_help_laser_scanner, R.string.scan_help_laser_scanner, ScanHelpContent.LaserScanner);
            setupScannerCell(at.calnoren.mobilepocket.R.id.scan_help_flatbed_scanner, R.string.scan_help_flatbed_scanner, ScanHelpContent.FlatbedScanner);
        }

        linkifyHelpText();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        GATracker.trackGAScreen("ScanInfoMain");
    }

    private void showHelpContent(int resImageId, int resHelpTextId, int resTitleId)
    {
        // Sets the text, image and action bar title, replacing the start image set earlier in
        // onCreate.
        helpText.setText(resHelpTextId);
        scanImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), resImageId));
        getSupportActionBar().setTitle(resTitleId);
    }

    private void setupScannerCell(int idScannerCell, int resScannerCellTextId, final ScanHelpContent helpContent)
    {
        ViewGroup scannerCell = (ViewGroup) findViewById(idScannerCell);
        TextView cellText = (TextView) scannerCell.findViewById(at.calnoren.mobilepocket.R.id.cell_info_text);
        cellText.setText(getString(resScannerCellTextId));

        cellText.setVisibility(View.VISIBLE);
        View cellArrowView = scannerCell.findViewById(at.calnoren.mobilepocket.R.id.cell_info_arrow);

        cellArrowView.setVisibility(View.VISIBLE);

        scannerCell.setVisibility(View.VISIBLE);
        scannerCell.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent getImagesIntent = new Intent(ScanHelpActivity.this, ScanHelpActivity.class);
                // Sends the ordinal that onCreate uses to index ScanHelpContent.values() in the
                // new activity.
                getImagesIntent.putExtra(PARAM_CONTENT, helpContent.ordinal());
                startActivity(getImagesIntent);
            }
        });
    }

    private void linkifyHelpText()
    {
        // Linkify has to add its URLSpans before the movement method can find them by class.
        Linkify.addLinks(helpText, Linkify.ALL);

        // The Handler is created on the thread running onCreate, so link messages are handled on
        // that thread.
        helpText.setMovementMethod(LinkMovementMethodExt.getInstance(new Handler()
                                   {
                                       @Override
                                       public void handleMessage(Message msg)
                                       {
                                           super.handleMessage(msg);
                                           switch (msg.what)
                                           {
                                               case 100:
                                                   Object[] spans = (Object[])msg.obj;

                                                   for (Object span : spans)
                                                   {
                                                       if (span instanceof URLSpan)
                                                       {
                                                           URLSpan urlSpan = (URLSpan) span;
                                                           String url = urlSpan.getURL();
                                                           // Only the "settingsBrightness" target opens the
                                                           // display settings; other links get no action here
                                                           // because the movement method consumes the release.
                                                           if (url.equals("settingsBrightness"))
                                                           {
                                                               Intent intent = new Intent(android.provider.Settings.ACTION_DISPLAY_SETTINGS);
                                                               startActivity(intent);
                                                           }
                                                       }
                                                   }
                                                   break;
                                               default: break;
                                           }
                                       }
                                   }

                , URLSpan.class));
    }


    private void adjustImageHeight()
    {
        final int iDisplayWidth = BssDisplayUtil.getDisplayWidth();
        // The image height is the display width divided by 2.61 and truncated, so a 1080 px wide
        // display gives 413 px.
        scanImage.getLayoutParams().height = (int) (iDisplayWidth / 2.61);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        // Every menu item, including the Up arrow, just closes this page.
        finish();
        return true;
    }
}
