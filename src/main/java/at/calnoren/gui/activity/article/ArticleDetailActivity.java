/*
 * Takes the item passed as PARAM_ITEM, marks it read and hands it back to the caller under result
 * code 3. It then picks one path. A shortcut link opens the linked content directly. Otherwise a
 * details log is sent and the behavior extension type selects the next screen. MELTEREL and native
 * items start another activity and close this one. VENTAJAS items stay here in an HTML fragment,
 * and later back presses and activity results are forwarded to that fragment.
 */
package at.calnoren.gui.activity.article;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import at.calnoren.bssbase.data.entities.BssItem;
import at.calnoren.bssbase.data.entities.BssItemType;
import at.calnoren.bssbase.data.entities.BssLog;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.bssbase.webservice.BssResultHandler;
import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.gui.activity.base.BaseFragment;
import at.calnoren.gui.activity.melterel.MelterelDetailActivity;
import at.calnoren.mobilepocket.R;
import at.calnoren.utils.DialogUtils;

/**
 * Routes an item to its detail screen: a shortcut link, the MELTEREL screen, the VENTAJAS HTML
 * fragment hosted here, or the native detail activity.
 */
public class ArticleDetailActivity extends BaseActivity {
    public static final String PARAM_ITEM = "PARAM_ITEM";
    public static final String PARAM_SHOW_DELETE_MENUITEM = "PARAM_SHOW_DELETE_MENUITEM";

    /**
     * Set only in the VENTAJAS branch; while it is null, back simply finishes and activity results
     * are not forwarded.
     */
    BaseFragment detailFragment = null;
    private BssItem item = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeActivity(
                R.layout.activity_article_detail,
                getString(at.calnoren.common.R.string.menu_offers_title), true);

        this.item = (BssItem) getIntent().getSerializableExtra(PARAM_ITEM);

        //return this item to the caller
        Intent returnIntent = new Intent();
        returnIntent.putExtra(PARAM_ITEM, item);
        // The result is set before the null check, so the error path also returns an intent
        // carrying whatever extra was received.
        setResult(3, returnIntent);

        if (this.item == null) {
            DialogUtils.showToast(this, getString(at.calnoren.common.R.string.common_unknown_error_msg));
            finish();
        } else {
            showItem(item);
        }
    }

    private void showItem(BssItem item) {
        item.setItemRead(true);

        // Rebuilt after setItemRead so the item returned to the caller carries the read flag.
        Intent returnIntent = new Intent();
        returnIntent.putExtra(PARAM_ITEM, item);
        setResult(3, returnIntent);

        if (ArticleDetailNativeActivity.hasShortcutLink(item)) {
            try {
                // Exceptions from opening the link are logged and not rethrown; no
                // ITEM_DETAILS_SHOWN log is sent on this path.
                ArticleDetailNativeActivity.openContentElement(item, ArticleDetailNativeActivity.getShortcutLink(item), true, ArticleDetailActivity.this, new BssResultHandler<>());
            } catch (Exception e) {
                BssLogUtils.logException(e, true);
            }
        } else {
            //create log entry for showing item details
            BssLog.sendLog("ITEM_DETAILS_SHOWN", item.getId(), null);

            // A missing extension yields a null type, which matches neither name and so falls
            // through to the native branch.
            String type = item.getBehaviorExtension() == null ? null : item.getBehaviorExtension().getType();
            if (TextUtils.equals(type, BssItemType.MELTEREL.name())) {
                MelterelDetailActivity.startMelterelDetailActivity(this, item);
                finish();
            } else if (TextUtils.equals(type, BssItemType.VENTAJAS.name())) {
                detailFragment = ArticleDetailHtmlFragment.newInstance(item);
                // The commit is posted to run after onCreate returns; the isFinishing check skips
                // it when the activity is already closing.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            // avoids IllegalStateException when committing after onSaveInstanceState
                            try {
                                getSupportFragmentManager().beginTransaction().replace(R.id.bss_activity_detail_container, detailFragment).commitAllowingStateLoss();
                            } catch (Exception e) {
                                // log transaction exception
                                BssLogUtils.logException(e, true);
                            }
                        }
                    }
                });
            } else { //Native Fragment
                Intent i = new Intent(this, ArticleDetailNativeActivity.class);
                i.putExtra(PARAM_ITEM, item);
                // The delete-menu flag is passed on unchanged, defaulting to false when the caller
                // did not set it.
                i.putExtra(ArticleDetailActivity.PARAM_SHOW_DELETE_MENUITEM, getIntent().getBooleanExtra(ArticleDetailActivity.PARAM_SHOW_DELETE_MENUITEM, false));
                startActivity(i);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first, for example to step back in web history; the
        // activity closes only when it does not consume it.
        if (this.detailFragment == null || !this.detailFragment.onBackPressed())
            finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (this.detailFragment != null)
            this.detailFragment.onActivityResult(requestCode, resultCode, data);
    }
}
