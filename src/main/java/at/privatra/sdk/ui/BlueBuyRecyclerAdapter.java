/*
 * Lists vending machines and then, once one is chosen, that machine's products, with every row
 * using one cell layout. A two-value state sets the row count and how each row is bound, and
 * clicks read the same state to pass the tapped row to the listener as a machine or a product.
 * setVendingMachine switches to products and resetVendingMachine switches back. Callers fill the
 * machine list through getVendingMachines.
 */
package at.privatra.sdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import at.privatra.sdk.bluetooth.BCVendingMachine;
import at.privatra.sdk.bluetooth.BCVendingMachineProduct;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BlueBuyRecyclerAdapter extends RecyclerView.Adapter<BlueBuyRecyclerAdapter.ViewHolder> {
    /**
     * The same list object is returned by getVendingMachines, so callers fill it in place.
     */
    private List<BCVendingMachine> vendingMachines;
    /**
     * Supplies the Context for drawables, colors and strings, and receives row selections.
     */
    private BlueBuyAdapterSelectionListener selectionListener;
    private BlueBuyState state;
    /**
     * Null at construction and after resetVendingMachine; set by setVendingMachine together with
     * the PRODUCTS state.
     */
    private BCVendingMachine selectedVendingMachine;

    public BlueBuyRecyclerAdapter(BlueBuyAdapterSelectionListener listener) {
        vendingMachines = new ArrayList<>();
        this.selectionListener = listener;
        this.state = BlueBuyState.VENDING_MACHINES;
    }

    @Override
    public int getItemCount() {
        int count = 0;

        // Rows come from the machine list or from the chosen machine's products, depending on the
        // state.
        switch (state) {
            case VENDING_MACHINES:
                count = vendingMachines.size();
                break;
            case PRODUCTS:
                count = selectedVendingMachine.getProducts().size();
                break;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, so onCreateViewHolder inflates viewType
        // directly and all rows share one type.
        return R.layout.privatra_sdk_ui_cell_bluebuy;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View cellView = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);

        return new ViewHolder(cellView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (state) {
            case VENDING_MACHINES:
                BCVendingMachine vendingMachine = vendingMachines.get(position);

                Drawable nextBtnImage = ContextCompat.getDrawable(selectionListener.getContext(),
                        R.drawable.privatra_sdk_ui_ic_arrow_forward);
                DrawableCompat.setTint(nextBtnImage, ContextCompat.getColor(selectionListener.getContext(),
                        R.color.blue_code_blue));

                // Holders are recycled, so an image left from a product row is cleared and the
                // arrow is made visible again.
                holder.mImageView.setImageDrawable(null);
                holder.mTextView.setText(vendingMachine.getName());
                holder.mImageButton.setVisibility(View.VISIBLE);
                holder.mImageButton.setImageDrawable(nextBtnImage);

                break;
            case PRODUCTS:
                BCVendingMachineProduct product = (BCVendingMachineProduct) selectedVendingMachine.getProducts().get(position);

                ImageLoader.getInstance().displayImage(product.getImageUrl(), holder.mImageView);

                // Whole units and the hundredths part are joined into one value: amount 2 with
                // decimal 50 gives (200 + 50) / 100f = 2.5, shown as " 2.50" after the currency
                // string, with the default locale picking the decimal separator.
                float amount = (product.getAmount() * 100 + product.getAmountDecimal()) / 100f;
                holder.mTextView.setText(selectionListener.getContext().getString(R.string.privatra_sdk_ui_payment_euro)
                        + String.format(Locale.getDefault(), " %.2f", amount));
                // Product rows hide the arrow that machine rows show.
                holder.mImageButton.setVisibility(View.GONE);

                break;
        }
    }

    public List<BCVendingMachine> getVendingMachines() {
        return vendingMachines;
    }

    public void setVendingMachine(final BCVendingMachine mVendingMachine) {
        // Only the state and the selection change here; this method makes no notify call to the
        // RecyclerView.
        this.state = BlueBuyState.PRODUCTS;
        this.selectedVendingMachine = mVendingMachine;
    }

    public void resetVendingMachine() {
        this.state = BlueBuyState.VENDING_MACHINES;
        this.selectedVendingMachine = null;
    }

    public BlueBuyState getBlueBuyState() {
        return this.state;
    }

    public BCVendingMachine getVendingMachine() {
        return this.selectedVendingMachine;
    }

    public interface BlueBuyAdapterSelectionListener {
        Context getContext();

        void onSelectedVendingMachine(BCVendingMachine vendingMachine);

        void onSelectedProduct(BCVendingMachineProduct vendingMachineProduct);
    }

    enum BlueBuyState {
        VENDING_MACHINES,
        PRODUCTS;
    }

    private void selectVendingMachineAt(int position) {
        selectionListener.onSelectedVendingMachine(vendingMachines.get(position));
    }

    private void selectProductAt(int position) {
        selectionListener.onSelectedProduct((BCVendingMachineProduct) selectedVendingMachine.getProducts().get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public TextView mTextView;
        public ImageView mImageButton;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time. It is NO_POSITION while the row is being
                    // removed or the data has changed and not yet been laid out, and such clicks
                    // are ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The current state at click time, not the state when the row was bound,
                    // decides whether a machine or a product is selected.
                    switch (state) {
                        case VENDING_MACHINES:
                            selectVendingMachineAt(position);
                            break;
                        case PRODUCTS:
                            selectProductAt(position);
                            break;
                    }
                }
            });

            mImageView = (ImageView) itemView.findViewById(R.id.cell_bluebuy_image);
            mTextView = (TextView) itemView.findViewById(R.id.cell_bluebuy_text);
            mImageButton = (ImageView) itemView.findViewById(R.id.cell_bluebuy_select);
        }
    }
}
