/*
 * Pages through the offline items stored in BssDatabase, newest first, with four image cells per
 * screen width. Tapping a cell logs the click and opens the article detail screen for that item.
 * updateRemembar reloads and sorts the list and notifies the pager, and getItemPosition returns
 * POSITION_NONE so the pager rebuilds every page after a reload. instantiateItem inflates a cell,
 * adds it to the container and returns the view itself as the page key, which isViewFromObject and
 * destroyItem rely on.
 */
package at.calnoren.gui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import at.calnoren.bssbase.data.BssDatabase;
import at.calnoren.bssbase.data.entities.BssLog;
import at.calnoren.bssbase.data.entities.BssOfflineItem;
import at.calnoren.bssbase.utils.BssBitmapUtil;
import at.calnoren.gui.activity.article.ArticleDetailActivity;
import at.calnoren.mobilepocket.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RemembarAdapter extends PagerAdapter {

    ArrayList<BssOfflineItem> items = new ArrayList<>();
    LayoutInflater inflater = null;
    Activity activity = null;

    public RemembarAdapter(Activity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        updateRemembar();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.cell_remembar, container, false);
        // The position is stored as the tag and read back on click, so the listener looks up the
        // item in the list that is current at click time.
        view.setTag(position);

        // Init values
        BssOfflineItem item = items.get(position);

        ImageView bitmapView = (ImageView) view.findViewById(R.id.cell_remembar_imageview);
        LoadableImageView loadableBitmapView = (LoadableImageView) view.findViewById(R.id.cell_remembar_loadable_imageview);

        // Stored image bytes are decoded directly into a bitmap. Without them, the loadable view
        // gets the image object, with the default card front drawable as fallback.
        if (item.getImage() != null) {
            bitmapView.setVisibility(View.VISIBLE);
            loadableBitmapView.setVisibility(View.GONE);
            bitmapView.setImageBitmap(BssBitmapUtil.byteArrayToBitmap(item.getImage()));
        } else {
            bitmapView.setVisibility(View.GONE);
            loadableBitmapView.setVisibility(View.VISIBLE);
            loadableBitmapView.setImageWithImage(item.getImageObject(), R.drawable.default_card_front, false);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                openItem(items.get(position));
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes a quarter of the pager width, so four cells fit side by side.
        float nbPages = 4; // You could display partial pages using a float value
        return (1f / nbPages);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void updateRemembar() {
        items = BssDatabase.getInstance().getOfflineItems();
        // The comparator is reversed (o2 before o1), so later timestamps sort first; for example,
        // items stamped 10 and 20 come out as 20, 10.
        Collections.sort(items, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                return compareTimeStamps((BssOfflineItem)o1, (BssOfflineItem)o2);
            }

            public int compareTimeStamps(BssOfflineItem o1, BssOfflineItem o2) {
                return o2.getTimeStamp().compareTo(o1.getTimeStamp());
            }
        });

        notifyDataSetChanged();
    }

    private void openItem(BssOfflineItem item) {
        // A null item is ignored. Otherwise the item is passed as an extra, along with a flag
        // telling the detail screen to offer deletion.
        if (item != null) {
            // Log
            BssLog.sendLog("ITEM_CLICKED", item.getId(), null);

            // Start Detailactivity
            Intent intent = new Intent(activity, ArticleDetailActivity.class);
            intent.putExtra("PARAM_ITEM", item.createItem());
            intent.putExtra("PARAM_SHOW_DELETE_MENUITEM", true);
            activity.startActivity(intent);
        }
    }
}
