/*
 * Displays a settings list in a RecyclerView, one row per SettingsCell, choosing a layout from
 * each cell's subclass and visibility. getItemViewType maps a cell to one of five view types.
 * onCreateViewHolder inflates the matching layout and wraps it in a holder that caches its child
 * views, and onBindViewHolder copies the cell's icon, texts, switch state and listeners into those
 * views. The adapter keeps its own list of cells, filled by the constructor or setItems; positions
 * index that list, so it has to match what the RecyclerView was last told. Switch colours follow
 * the current theme's primary colour.
 */
package at.calnoren.gui.activity.settings.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import at.calnoren.gui.widget.MPSwitch;
import at.calnoren.mobilepocket.R;

import java.util.ArrayList;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder, so each value has to stay distinct.
     */
    private static final int VIEW_TYPE_EMPTY = 0;
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_NORMAL = 2;
    private static final int VIEW_TYPE_SECOND_TEXT = 3;
    private static final int VIEW_TYPE_IMAGE = 4;

    /**
     * List owned by the adapter; the constructor and setItems copy cell references into it. Later
     * changes to a caller's list don't reach the adapter, but changes made to the cells themselves
     * do.
     */
    private ArrayList<SettingsCell> cells = new ArrayList<>();

    public SettingsAdapter(ArrayList<SettingsCell> cells) {
        this.cells.clear();
        this.cells.addAll(cells);
    }

    @Override
    public int getItemViewType(int position) {
        // Visibility is checked before the subclass, so a hidden header or image cell still gets
        // the empty type.
        SettingsCell cell = cells.get(position);
        if (!cell.isVisible()) {
            return VIEW_TYPE_EMPTY;
        }

        if (cell instanceof SettingsCellHeader) return VIEW_TYPE_HEADER;
        if (cell instanceof SettingsCellNormal) return VIEW_TYPE_NORMAL;
        if (cell instanceof SettingsCellSecondText) return VIEW_TYPE_SECOND_TEXT;
        if (cell instanceof SettingsCellImage) return VIEW_TYPE_IMAGE;

        // Any other SettingsCell subclass falls back to the normal type.
        return VIEW_TYPE_NORMAL;
    }


    @Override
    public int getItemCount() {
        return cells.size();
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;

        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                // Invisible cells get an empty layout
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty, parent, false);
                // The empty layout reuses HeaderHolder; onBindViewHolder has no case for
                // VIEW_TYPE_EMPTY, so this holder is never bound.
                holder = new HeaderHolder(view);
                break;
            case VIEW_TYPE_NORMAL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_settings_normal, parent, false);
                holder = new NormalHolder(view);
                break;
            case VIEW_TYPE_SECOND_TEXT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_settings_second_text, parent, false);
                holder = new SecondTextHolder(view);
                break;
            case VIEW_TYPE_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_settings_header, parent, false);
                holder = new HeaderHolder(view);
                break;
            case VIEW_TYPE_IMAGE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_settings_image, parent, false);
                holder = new ImageHolder(view);
                break;
            // Unknown view types get the normal layout, matching the fallback in getItemViewType.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_settings_normal, parent, false);
                holder = new NormalHolder(view);
                break;

        }

        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed from the current cell. The casts below match the holder created
        // for it only while the cells and the RecyclerView agree on the list's contents.
        int viewType = getItemViewType(position);
        Context context = viewHolder.itemView.getContext();

        switch (viewType) {
            case VIEW_TYPE_NORMAL: {
                final NormalHolder holder = (NormalHolder) viewHolder;
                final SettingsCellNormal cell = (SettingsCellNormal) cells.get(position);

                holder.icon.setImageResource(cell.getIconId());
                holder.title.setText(cell.getTitle());
                // A null text makes the second line GONE, so it takes no space in the row.
                if (cell.getText() != null) {
                    holder.text.setVisibility(View.VISIBLE);
                    holder.text.setText(cell.getText());
                } else {
                    holder.text.setVisibility(View.GONE);
                }

                holder.toggle.setVisibility(cell.isHasToggle() ? View.VISIBLE : View.INVISIBLE);
                // Switch rows react through the switch, not the row. The row's click listener is
                // cleared because a recycled holder may come from a row without a switch that had
                // one set.
                if (cell.isHasToggle()) {
                    tintSwitch(context, holder.toggle);
                    holder.toggle.setVisibility(View.VISIBLE);
                    holder.toggle.setChecked(cell.isChecked(), false);
                    holder.itemView.setOnClickListener(null);

                    // Wraps the cell's click listener and passes the switch as the clicked view,
                    // so one OnClickListener type serves both kinds of row.
                    holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            cell.getListener().onClick(holder.toggle);
                        }
                    });

                } else {
                    // Without a switch, the whole row forwards clicks to the cell's listener.
                    holder.toggle.setVisibility(View.GONE);

                    holder.itemView.setOnClickListener(cell.getListener());
                }
                break;
            }

            case VIEW_TYPE_SECOND_TEXT: {
                SecondTextHolder holder = (SecondTextHolder) viewHolder;
                SettingsCellSecondText cell = (SettingsCellSecondText) cells.get(position);

                // Only one of the two icon views shows; the other is set to GONE so a recycled
                // holder never displays both.
                if (cell.isIconBig()) {
                    holder.bigIcon.setImageResource(cell.getIconId());
                    holder.bigIcon.setVisibility(View.VISIBLE);
                    holder.smallIcon.setVisibility(View.GONE);
                } else {
                    holder.smallIcon.setImageResource(cell.getIconId());
                    holder.smallIcon.setVisibility(View.VISIBLE);
                    holder.bigIcon.setVisibility(View.GONE);
                }

                holder.title.setText(cell.getTitle());
                holder.text.setText(cell.getText());

                // With neither listener, the row is made non-clickable; otherwise both are
                // installed, and either one may be null.
                if (cell.getListener() == null && cell.getLongListener() == null) {
                    holder.itemView.setClickable(false);
                } else {
                    holder.itemView.setOnClickListener(cell.getListener());
                    holder.itemView.setOnLongClickListener(cell.getLongListener());
                }
                break;
            }

            case VIEW_TYPE_HEADER: {
                HeaderHolder holder = (HeaderHolder) viewHolder;
                SettingsCellHeader cell = (SettingsCellHeader) cells.get(position);

                holder.text.setText(cell.getText());
                break;
            }

            case VIEW_TYPE_IMAGE: {
                ImageHolder holder = (ImageHolder) viewHolder;
                SettingsCellImage cell = (SettingsCellImage) cells.get(position);

                // The cell holds a drawable resource id, which is set directly on the image view.
                holder.image.setImageResource(cell.getImage());
                break;
            }
        }
    }

    /**
     * Replaces the list in place without calling notifyDataSetChanged, so the RecyclerView sees
     * the new cells only after the caller notifies it.
     */
    public void setItems(ArrayList<SettingsCell> cells) {
        this.cells.clear();
        this.cells.addAll(cells);
    }

    /**
     * Resolves the theme's colorPrimary attribute with references followed, so resourceId is the
     * colour resource it points to. If that resource is the app's colorPrimary, the switch gets
     * the mp thumb and track selectors; any other theme gets the blue_code selectors.
     */
    private void tintSwitch(Context context, SwitchCompat switchCompat) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        boolean isMobilePocketTheme = typedValue.resourceId == R.color.colorPrimary;

        switchCompat.setThumbTintList(
                ContextCompat.getColorStateList(context,
                        isMobilePocketTheme ? R.color.switch_selector_mp : R.color.switch_selector_blue_code));
        switchCompat.setTrackTintList(
                ContextCompat.getColorStateList(context,
                        isMobilePocketTheme ? R.color.switch_track_selector_mp : R.color.switch_track_selector_blue_code));
    }

    /**
     * Holders look up their child views once at creation, so binding only sets values.
     */
    private static class NormalHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView title;
        private final TextView text;
        private final MPSwitch toggle;

        private NormalHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.cell_settings_normal_icon);
            title = (TextView) itemView.findViewById(R.id.cell_settings_normal_title);
            text = (TextView) itemView.findViewById(R.id.cell_settings_normal_text);
            toggle = (MPSwitch) itemView.findViewById(R.id.cell_settings_normal_toggle);
        }
    }

    private static class SecondTextHolder extends RecyclerView.ViewHolder {
        private final ImageView smallIcon;
        private final ImageView bigIcon;
        private final TextView title;
        private final TextView text;

        private SecondTextHolder(View itemView) {
            super(itemView);

            smallIcon = (ImageView) itemView.findViewById(R.id.cell_settings_second_text_icon_small);
            bigIcon = (ImageView) itemView.findViewById(R.id.cell_settings_second_text_icon_big);
            title = (TextView) itemView.findViewById(R.id.cell_settings_second_text_title);
            text = (TextView) itemView.findViewById(R.id.cell_settings_second_text_text);
        }
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {

        private final TextView text;

        private HeaderHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.cell_settings_header_text);
        }
    }

    private static class ImageHolder extends RecyclerView.ViewHolder {

        private final ImageView image;

        private ImageHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.cell_settings_image_view);
        }
    }
}
