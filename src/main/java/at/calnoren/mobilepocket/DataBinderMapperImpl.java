/*
 * Turns layout resource ids into data-binding objects for this app's layouts. getDataBinder maps
 * the resource id to a local index through INTERNAL_LAYOUT_ID_LOOKUP, then checks that the root
 * view carries the exact tag string for that layout. It then either calls a binding constructor or
 * maps the view tree with BindingAccess.mapBindings and wires the binding up inline. getLayoutId
 * goes the other way, from tag string to resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString names numeric property ids through InnerBrLookup. The three static tables
 * are filled once at class load and must stay in step with each other and with the switch.
 */
package at.calnoren.mobilepocket;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.BindingAccess;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import at.calnoren.gui.activity.home.HomeSwipeRefreshLayout;
import at.calnoren.gui.activity.home.catalogelement.emptystate.CatalogElementsEmptyStateFullscreenView;
import at.calnoren.gui.activity.home.item.ItemsBottomView;
import at.calnoren.gui.widget.MPTextView;
import at.calnoren.mobilepocket.databinding.ActionBarBindingImpl;
import at.calnoren.mobilepocket.databinding.ActivityAddSharedCatalogElementBinding;
import at.calnoren.mobilepocket.databinding.BarcodeCardBindingImpl;
import at.calnoren.mobilepocket.databinding.CardDetailBindingImpl2;
import at.calnoren.mobilepocket.databinding.CellGoodieActiveBinding2;
import at.calnoren.mobilepocket.databinding.FragmentInsuranceDetailsBinding;
import at.calnoren.mobilepocket.databinding.LayoutChaChingImageOverlayBinding;
import at.calnoren.mobilepocket.databinding.CellHeaderBinding2;
import at.calnoren.mobilepocket.databinding.CardDetailBinding;
import at.calnoren.mobilepocket.databinding.EditTextInputBinding;
import at.calnoren.mobilepocket.databinding.Scan2CollectBindingImpl;
import at.calnoren.mobilepocket.databinding.GenericBindingImpl;
import at.calnoren.mobilepocket.databinding.SharedCatalogElementBindingImpl;
import at.calnoren.mobilepocket.databinding.InputTextBinding;
import at.calnoren.mobilepocket.databinding.ItemInfoBindingImpl;
import at.calnoren.mobilepocket.databinding.CatalogElementListBindingImpl;
import at.calnoren.mobilepocket.databinding.CardDetailBindingImpl;
import at.calnoren.mobilepocket.databinding.ArticleBindingImpl;
import at.calnoren.mobilepocket.databinding.CellArticleBindingImpl;
import at.calnoren.mobilepocket.databinding.StoreFinderBinding2;
import at.calnoren.mobilepocket.databinding.ViewModelClickBinding;
import at.calnoren.mobilepocket.databinding.ArticlesListBindingImpl;
import at.calnoren.mobilepocket.databinding.TransactionBindingImpl;
import at.calnoren.mobilepocket.databinding.HomeItemsBindingImpl;
import at.calnoren.mobilepocket.databinding.ActivityCountriesBindingImpl;
import at.calnoren.mobilepocket.databinding.ChachingTransactionBindingImpl;
import at.calnoren.mobilepocket.databinding.StoreFinderItemBindingImpl;
import at.calnoren.mobilepocket.databinding.ToolbarBinding;
import at.calnoren.mobilepocket.databinding.HomeBindingImpl;
import at.calnoren.mobilepocket.databinding.InsuranceCreateEditBinding2;
import at.calnoren.mobilepocket.databinding.CatalogElementBinding;
import at.calnoren.mobilepocket.databinding.TransactionDetailBinding;
import at.calnoren.mobilepocket.databinding.CardBarcodeBinding;
import at.calnoren.mobilepocket.databinding.CountrySettingsBindingImpl;
import at.calnoren.mobilepocket.databinding.CatalogElementCardBinding;
import at.calnoren.mobilepocket.databinding.DeleteAccountBindingImpl;
import at.calnoren.mobilepocket.databinding.EmptyTransactionBindingImpl;
import at.calnoren.mobilepocket.databinding.HomeItemBindingImpl;
import at.calnoren.mobilepocket.databinding.TransactionsBindingImpl;
import at.calnoren.mobilepocket.databinding.ChachingTransactionBindingImpl2;
import at.calnoren.mobilepocket.databinding.VisibilityBindingImpl;
import at.calnoren.mobilepocket.databinding.EditBarcodeBinding2;
import at.calnoren.mobilepocket.databinding.SortItemBindingImpl;
import at.calnoren.mobilepocket.databinding.CardDetailItemBinding2;
import at.calnoren.mobilepocket.databinding.BottomSheetChooserBindingImpl;
import at.calnoren.mobilepocket.databinding.CardDetailBinding4;
import at.calnoren.mobilepocket.databinding.CardCreateEditBinding;
import at.calnoren.mobilepocket.databinding.CardDetailFragmentBinding;
import at.calnoren.mobilepocket.databinding.SortSettingsBinding;
import at.calnoren.mobilepocket.databinding.CardStatusBinding;
import at.calnoren.mobilepocket.databinding.CardDetailBinding5;
import at.calnoren.mobilepocket.databinding.ActionBarListBinding;
import at.calnoren.mobilepocket.databinding.CardIconBinding;
import at.calnoren.mobilepocket.databinding.CardDetailBinding6;
import at.calnoren.mobilepocket.databinding.ButtonLayoutBinding;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 to 51 with no gaps, and none is 0, because SparseIntArray.get returns
   * 0 for a missing key and getDataBinder treats 0 as a layout this mapper does not own. A new
   * layout needs a new constant here, an entry in the lookup block below, a case in the switch and
   * a key in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYADDSHAREDCATALOGELEMENT = 1;

  /**
   * Each constant serves only as a switch label and a lookup value; what matters is that it is
   * unique and positive.
   */
  private static final int LAYOUT_ACTIVITYBARCODESCANNER = 2;

  private static final int LAYOUT_ACTIVITYBONUSPOINTSINFO = 3;

  private static final int LAYOUT_ACTIVITYCARDINFO = 4;

  private static final int LAYOUT_ACTIVITYCOUNTRIES = 5;

  private static final int LAYOUT_ACTIVITYCREATEEDITINSURANCE = 6;

  private static final int LAYOUT_ACTIVITYDELETEACCOUNT = 7;

  private static final int LAYOUT_ACTIVITYEDITBARCODE = 8;

  private static final int LAYOUT_ACTIVITYEDITCARD = 9;

  private static final int LAYOUT_ACTIVITYINSURANCEKINDPICKER = 10;

  private static final int LAYOUT_ACTIVITYSCAN2COLLECT = 11;

  private static final int LAYOUT_ACTIVITYSTOREFINDER = 12;

  private static final int LAYOUT_ACTIVITYTRANSACTIONS = 13;

  private static final int LAYOUT_CELLBALANCE = 14;

  private static final int LAYOUT_CELLCARDDETAILPROPERTY = 15;

  private static final int LAYOUT_CELLCARDSTATUS = 16;

  private static final int LAYOUT_CELLCATALOGELEMENT = 17;

  private static final int LAYOUT_CELLCATALOGELEMENTSORT = 18;

  private static final int LAYOUT_CELLGOODIEACTIVE = 19;

  private static final int LAYOUT_CELLHEADER = 20;

  private static final int LAYOUT_CELLHEADERSORT = 21;

  private static final int LAYOUT_CELLITEM = 22;

  private static final int LAYOUT_CELLPAGEDLOADING = 23;

  private static final int LAYOUT_CELLPICKER = 24;

  private static final int LAYOUT_CELLSELECTABLE = 25;

  private static final int LAYOUT_CELLSTOREFINDER = 26;

  private static final int LAYOUT_CELLTRANSACTION = 27;

  private static final int LAYOUT_CELLTRANSACTIONEMPTY = 28;

  private static final int LAYOUT_CELLTRANSACTIONERROR = 29;

  private static final int LAYOUT_CREATEEDITBOTTOMSHEETCHOOSER = 30;

  private static final int LAYOUT_FRAGMENTCARDDETAILS = 31;

  private static final int LAYOUT_FRAGMENTCARDDETAILSCONTENT = 32;

  private static final int LAYOUT_FRAGMENTHOME = 33;

  private static final int LAYOUT_FRAGMENTINSURANCEDETAILS = 34;

  private static final int LAYOUT_FRAGMENTINSURANCEDETAILSCONTENT = 35;

  private static final int LAYOUT_FRAGMENTITEM = 36;

  private static final int LAYOUT_FRAGMENTITEMHOME = 37;

  private static final int LAYOUT_FRAGMENTSHAREDCATALOGELEMENTDIALOGFRAGMENT = 38;

  private static final int LAYOUT_ITEMNETWORKSTATE = 39;

  private static final int LAYOUT_LAYOUTBARCODESECTION = 40;

  private static final int LAYOUT_LAYOUTCARDDETAILSECTIONSEPARATOR = 41;

  private static final int LAYOUT_LAYOUTCARDINFO = 42;

  private static final int LAYOUT_LAYOUTCARDNUMBERSECTION = 43;

  private static final int LAYOUT_LAYOUTCHACHINGIMAGEOVERLAY = 44;

  private static final int LAYOUT_LAYOUTEDITTEXT = 45;

  private static final int LAYOUT_LAYOUTEDITTEXTTOOLBAR = 46;

  private static final int LAYOUT_LAYOUTIMAGESECTION = 47;

  private static final int LAYOUT_LAYOUTSCAN2COLLECTSECTION = 48;

  private static final int LAYOUT_LAYOUTTRANSACTIONSBALANCE = 49;

  private static final int LAYOUT_LAYOUTTRANSACTIONSSECTIONSEPARATOR = 50;

  /**
   * The highest index equals the number of layouts, which is also the initial capacity given to
   * both lookup tables; those capacities are sizing hints only, so adding entries beyond them
   * still works.
   */
  private static final int LAYOUT_LISTSECTIONHEADERCOUNTRYFILTER = 51;

  // Maps a layout resource id to the local index used by getDataBinder
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(51);

  static {
    // Filled once when the class loads. Keys are layout resource ids, and a second put with the
    // same key would overwrite the first, so each layout needs its own R.layout constant here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.activity_addsharedcatalogelement, LAYOUT_ACTIVITYADDSHAREDCATALOGELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.activity_barcodescanner, LAYOUT_ACTIVITYBARCODESCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.activity_bonuspoints_info, LAYOUT_ACTIVITYBONUSPOINTSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.activity_card_info, LAYOUT_ACTIVITYCARDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.activity_countries, LAYOUT_ACTIVITYCOUNTRIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.activity_create_edit_insurance, LAYOUT_ACTIVITYCREATEEDITINSURANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.activity_delete_account, LAYOUT_ACTIVITYDELETEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.activity_edit_barcode, LAYOUT_ACTIVITYEDITBARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.activity_editcard, LAYOUT_ACTIVITYEDITCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.activity_insurance_kind_picker, LAYOUT_ACTIVITYINSURANCEKINDPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.activity_scan2collect, LAYOUT_ACTIVITYSCAN2COLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.activity_storefinder, LAYOUT_ACTIVITYSTOREFINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.activity_transactions, LAYOUT_ACTIVITYTRANSACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.cell_balance, LAYOUT_CELLBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.cell_card_detail_property, LAYOUT_CELLCARDDETAILPROPERTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.cell_card_status, LAYOUT_CELLCARDSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.cell_catalog_element, LAYOUT_CELLCATALOGELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.cell_catalog_element_sort, LAYOUT_CELLCATALOGELEMENTSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.cell_goodie_active, LAYOUT_CELLGOODIEACTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.cell_header, LAYOUT_CELLHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.cell_header_sort, LAYOUT_CELLHEADERSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.cell_item, LAYOUT_CELLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.cell_paged_loading, LAYOUT_CELLPAGEDLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.cell_picker, LAYOUT_CELLPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.cell_selectable, LAYOUT_CELLSELECTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.cell_storefinder, LAYOUT_CELLSTOREFINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.cell_transaction, LAYOUT_CELLTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.cell_transaction_empty, LAYOUT_CELLTRANSACTIONEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.cell_transaction_error, LAYOUT_CELLTRANSACTIONERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.create_edit_bottomsheet_chooser, LAYOUT_CREATEEDITBOTTOMSHEETCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.fragment_carddetails, LAYOUT_FRAGMENTCARDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.fragment_carddetails_content, LAYOUT_FRAGMENTCARDDETAILSCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.fragment_insurancedetails, LAYOUT_FRAGMENTINSURANCEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.fragment_insurancedetails_content, LAYOUT_FRAGMENTINSURANCEDETAILSCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.fragment_item, LAYOUT_FRAGMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.fragment_item_home, LAYOUT_FRAGMENTITEMHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.fragment_sharedcatalogelementdialogfragment, LAYOUT_FRAGMENTSHAREDCATALOGELEMENTDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.item_network_state, LAYOUT_ITEMNETWORKSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.layout_barcode_section, LAYOUT_LAYOUTBARCODESECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.layout_card_detail_section_separator, LAYOUT_LAYOUTCARDDETAILSECTIONSEPARATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.layout_card_info, LAYOUT_LAYOUTCARDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.layout_card_number_section, LAYOUT_LAYOUTCARDNUMBERSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.layout_cha_ching_image_overlay, LAYOUT_LAYOUTCHACHINGIMAGEOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.layout_edit_text, LAYOUT_LAYOUTEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.layout_edit_text_toolbar, LAYOUT_LAYOUTEDITTEXTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.layout_image_section, LAYOUT_LAYOUTIMAGESECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.layout_scan2collect_section, LAYOUT_LAYOUTSCAN2COLLECTSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.layout_transactions_balance, LAYOUT_LAYOUTTRANSACTIONSBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.layout_transactions_section_separator, LAYOUT_LAYOUTTRANSACTIONSSECTIONSEPARATOR);
    // Last of the 51 entries; a layout left out of this block yields index 0, and getDataBinder
    // then returns null for it instead of throwing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(at.calnoren.mobilepocket.R.layout.list_sectionheader_countryfilter, LAYOUT_LISTSECTIONHEADERCOUNTRYFILTER);
  }

  /**
   * Builds the binding for a single root view. For a layout id not in the lookup table the result
   * is null. For a known id the root must carry the matching tag, or an exception is thrown, so a
   * root whose tag does not match fails at once rather than being bound with the wrong class.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id of another module, SparseIntArray.get yields 0, the test below fails and the
    // method falls through to null. For example, R.layout.cell_header gives 20 and selects the
    // cell_header case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once, before the switch, so every case can compare it; a known layout
      // whose root has no tag is rejected with a RuntimeException before any case runs.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one exact string by calling equals on the literal, so a
      // tag of another type simply fails the match and reaches that case's
      // IllegalArgumentException, which includes the received value in its message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDSHAREDCATALOGELEMENT: {
          // This case shows the inline pattern: map the tree, construct, set all dirty flags,
          // clear tags, attach the root, invalidate. mapBindings finds views through their tags,
          // which the later setTag(null) calls erase, so mapping has to come first.
          if ("layout/activity_addsharedcatalogelement_0".equals(tag)) {
            // A count of 1 sizes the result array to one slot, and with neither an include table
            // nor an id table only the root lands in it, at index 0.
            Object[] bindings = BindingAccess.mapBindings(component, view, 1, null, null);
            // Only the component and the root go into the constructor; the mapped slot is used
            // just below to clear the root's tag.
            ActivityAddSharedCatalogElementBinding binding = new ActivityAddSharedCatalogElementBinding(component, view, 0);
            // -1L sets all 64 bits of the dirty mask, so every binding expression counts as
            // changed on the first evaluation.
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // Links the binding to its root view, so later lookups on that view return this
            // instance instead of building another one.
            BindingAccess.setRootTag(binding, view);
            // Requests evaluation of every expression; it runs last, after the binding is fully
            // wired.
            binding.invalidateAll();
            return binding;
          }
          // Reached when the layout id is known but the root's tag differs from the literal above;
          // for example, any other string ends up here, quoted in the message.
          throw new IllegalArgumentException("The tag for activity_addsharedcatalogelement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBARCODESCANNER: {
          if ("layout/activity_barcodescanner_0".equals(tag)) {
            // Constructor-only pattern: the binding class does its own mapping and setup, and its
            // constructor takes the view first and the component second, the reverse of the inline
            // constructors.
            return new BarcodeCardBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_barcodescanner is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBONUSPOINTSINFO: {
          if ("layout/activity_bonuspoints_info_0".equals(tag)) {
            // Two slots using ActionBarBindingImpl's id table: slot 0 is the root LinearLayout,
            // and slot 1 holds the raw root view of the included toolbar.
            Object[] bindings = BindingAccess.mapBindings(component, view, 2, null, ActionBarBindingImpl.viewIds);
            // Read before the binding is built, so the constructor receives an already bound
            // toolbar.
            Object toolbarView = bindings[1];
            // An empty slot gives a null toolbar instead of an exception, and ToolbarBinding.bind
            // only runs on a view that is present.
            ToolbarBinding toolbar = toolbarView != null ? ToolbarBinding.bind((View) toolbarView) : null;
            ActionBarBindingImpl binding = new ActionBarBindingImpl(component, view, toolbar);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            BindingAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_bonuspoints_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARDINFO: {
          if ("layout/activity_card_info_0".equals(tag)) {
            // Four slots using both tables of CardDetailBindingImpl2: slots 0 and 1 are
            // LinearLayouts and slot 2 is the toolbar's raw view. Slot 3 already holds a binding
            // object for the included card-info layout, which is why it is cast rather than bound.
            Object[] bindings = BindingAccess.mapBindings(component, view, 4, CardDetailBindingImpl2.includes, CardDetailBindingImpl2.viewIds);
            Object toolbarView = bindings[2];
            ToolbarBinding toolbar = toolbarView != null ? ToolbarBinding.bind((View) toolbarView) : null;
            // The cast fails with ClassCastException if slot 3 holds anything other than a
            // CardDetailBinding4, so the include table and this cast must agree.
            CardDetailBinding4 cardInfo = (CardDetailBinding4) bindings[3];
            CardDetailBindingImpl2 binding = new CardDetailBindingImpl2(component, view, toolbar, cardInfo);
            binding.dirtyFlags = -1L;
            // Registers cardInfo as a contained child of the new binding, so the parent binding is
            // linked to the included layout's binding; cardInfo is passed on without a null check.
            BindingAccess.setContainedBinding(binding, cardInfo);
            ((LinearLayout) bindings[0]).setTag(null);
            ((LinearLayout) bindings[1]).setTag(null);
            BindingAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_card_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOUNTRIES: {
          if ("layout/activity_countries_0".equals(tag)) {
            // Four slots using ActivityCountriesBindingImpl's id table: slot 0 is the root, slot 1
            // the list, slot 2 the toolbar include and slot 3 a text view.
            Object[] bindings = BindingAccess.mapBindings(component, view, 4, null, ActivityCountriesBindingImpl.sViewsWithIds);
            Object toolbarView = bindings[2];
            ToolbarBinding toolbar = toolbarView != null ? ToolbarBinding.bind((View) toolbarView) : null;
            RecyclerView recyclerView = (RecyclerView) bindings[1];
            // The cast throws ClassCastException if slot 3 is not an MPTextView, so the layout's
            // view type at that slot has to match.
            MPTextView textView = (MPTextView) bindings[3];
            ActivityCountriesBindingImpl binding = new ActivityCountriesBindingImpl(component, view, toolbar, recyclerView);
            // This class names its mask mDirtyFlags while others use dirtyFlags; the field name
            // differs per binding class, so check it when copying a case.
            binding.mDirtyFlags = -1L;
            // Only the list and the root have their tags cleared in this case.
            recyclerView.setTag(null);
            ((LinearLayout) bindings[0]).setTag(null);
            BindingAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_countries is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEEDITINSURANCE: {
          if ("layout/activity_create_edit_insurance_0".equals(tag)) {
            // No inline wiring happens for this layout; everything after the tag check is done
            // inside the constructor.
            return new InsuranceCreateEditBinding2(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_create_edit_insurance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDELETEACCOUNT: {
          if ("layout/activity_delete_account_0".equals(tag)) {
            // A match returns the constructor's result directly, and a mismatch falls through to
            // the throw.
            return new DeleteAccountBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_delete_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITBARCODE: {
          if ("layout/activity_edit_barcode_0".equals(tag)) {
            return new EditBarcodeBinding2(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_edit_barcode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITCARD: {
          if ("layout/activity_editcard_0".equals(tag)) {
            return new CardCreateEditBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_editcard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSURANCEKINDPICKER: {
          if ("layout/activity_insurance_kind_picker_0".equals(tag)) {
            // Three slots using ActionBarListBinding's id table: slot 0 is the root LinearLayout,
            // slot 1 the list passed to the constructor, and slot 2 the toolbar include.
            Object[] bindings = BindingAccess.mapBindings(component, view, 3, null, ActionBarListBinding.sViewsWithIds);
            Object toolbarView = bindings[2];
            ToolbarBinding toolbar = toolbarView != null ? ToolbarBinding.bind((View) toolbarView) : null;
            RecyclerView recyclerView = (RecyclerView) bindings[1];
            ActionBarListBinding binding = new ActionBarListBinding(component, view, toolbar, recyclerView);
            binding.mDirtyFlags = -1L;
            // The tag is cleared through the binding's insuranceEditList field rather than through
            // the local recyclerView.
            binding.insuranceEditList.setTag(null);
            ((LinearLayout) bindings[0]).setTag(null);
            BindingAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_insurance_kind_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCAN2COLLECT: {
          if ("layout/activity_scan2collect_0".equals(tag)) {
            return new Scan2CollectBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_scan2collect is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTOREFINDER: {
          if ("layout/activity_storefinder_0".equals(tag)) {
            return new StoreFinderBinding2(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_storefinder is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRANSACTIONS: {
          if ("layout/activity_transactions_0".equals(tag)) {
            // The switch is the only place that ties this layout to the class built here, so a
            // change of binding class for the layout is made in this case.
            return new ChachingTransactionBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_transactions is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLBALANCE: {
          if ("layout/cell_balance_0".equals(tag)) {
            // Constructor-only; nothing is mapped in this method, so the constructor alone decides
            // which views it reads.
            return new TransactionsBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for cell_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCARDDETAILPROPERTY: {
          if ("layout/cell_card_detail_property_0".equals(tag)) {
            return new CardDetailItemBinding2(view, component);
          }
          throw new IllegalArgumentException("The tag for cell_card_detail_property is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCARDSTATUS: {
          if ("layout/cell_card_status_0".equals(tag)) {
            return new CardStatusBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for cell_card_status is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCATALOGELEMENT: {
          if ("layout/cell_catalog_element_0".equals(tag)) {
            return new CatalogElementCardBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for cell_catalog_element is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCATALOGELEMENTSORT: {
          if ("layout/cell_catalog_element_sort_0".equals(tag)) {
            // Four slots using SortItemBindingImpl's include table: slot 0 is the root, slot 1 a
            // text view, slot 2 an image, and slot 3 the binding of the included catalog element.
            Object[] bindings = BindingAccess.mapBindings(component, view, 4, SortItemBindingImpl.sIncludes, null);
            CatalogElementBinding catalogElement = (CatalogElementBinding) bindings[3];
            MPTextView textView = (MPTextView) bindings[1];
            ImageView imageView = (ImageView) bindings[2];
            // All three mapped children plus the include binding go to the constructor in this
            // fixed order.
            SortItemBindingImpl binding = new SortItemBindingImpl(component, view, catalogElement, textView, imageView);
            binding.mDirtyFlags = -1L;
            // Links the included catalog element binding as a child before the tags are cleared
            // and the binding is invalidated.
            BindingAccess.setContainedBinding(binding, catalogElement);
            textView.setTag(null);
            imageView.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            BindingAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for cell_catalog_element_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLGOODIEACTIVE: {
          if ("layout/cell_goodie_active_0".equals(tag)) {
            // Five slots: slot 0 is the root, and slots 1 to 4 are an image, a text view, a compat
            // linear layout and a progress bar. Only the component and the root reach the
            // constructor, but each slot cast still throws if the layout's view types differ.
            Object[] bindings = BindingAccess.mapBindings(component, view, 5, null, CellGoodieActiveBinding2.viewIdMap);
            ImageView imageView = (ImageView) bindings[1];
            ProgressBar progressBar = (ProgressBar) bindings[4];
            LinearLayoutCompat layoutCompat = (LinearLayoutCompat) bindings[3];
            AppCompatTextView textView = (AppCompatTextView) bindings[2];
            CellGoodieActiveBinding2 binding = new CellGoodieActiveBinding2(component, view, 0);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            BindingAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for cell_goodie_active is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLHEADER: {
          if ("layout/cell_header_0".equals(tag)) {
            // Two slots and no tables: slot 0 is the RelativeLayout root and slot 1 the header
            // text, and both are handed to the constructor.
            Object[] bindings = BindingAccess.mapBindings(component, view, 2, null, null);
            TextView headerTextView = (TextView) bindings[1];
            RelativeLayout headerLayout = (RelativeLayout) bindings[0];
            CellHeaderBinding2 binding = new CellHeaderBinding2(component, view, headerTextView, headerLayout);
            binding.dirtyFlags = -1L;
            headerTextView.setTag(null);
            // headerLayout is slot 0, so this clears the root's own tag.
            headerLayout.setTag(null);
            BindingAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for cell_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLHEADERSORT: {
          if ("layout/cell_header_sort_0".equals(tag)) {
            // As in the other constructor-only cases, the view comes first and the component
            // second.
            return new SortSettingsBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for cell_header_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLITEM: {
          if ("layout/cell_item_0".equals(tag)) {
            return new CellArticleBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for cell_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLPAGEDLOADING: {
          if ("layout/cell_paged_loading_0".equals(tag)) {
            // One-slot mapping as in the first case; the root is the only view whose tag is
            // cleared.
            Object[] bindings = BindingAccess.mapBindings(component, view, 1, null, null);
            GenericBindingImpl binding = new GenericBindingImpl(component, view, 0);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            BindingAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for cell_paged_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLPICKER: {
          if ("layout/cell_picker_0".equals(tag)) {
            return new ItemInfoBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for cell_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSELECTABLE: {
          if ("layout/cell_selectable_0".equals(tag)) {
            return new ArticleBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for cell_selectable is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSTOREFINDER: {
          if ("layout/cell_storefinder_0".equals(tag)) {
            return new StoreFinderItemBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for cell_storefinder is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLTRANSACTION: {
          if ("layout/cell_transaction_0".equals(tag)) {
            return new TransactionDetailBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for cell_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLTRANSACTIONEMPTY: {
          if ("layout/cell_transaction_empty_0".equals(tag)) {
            Object[] bindings = BindingAccess.mapBindings(component, view, 1, null, null);
            EmptyTransactionBindingImpl binding = new EmptyTransactionBindingImpl(component, view, 0);
            // This class names its mask dirtyFlags, while the class in the next case uses
            // mDirtyFlags.
            binding.dirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            BindingAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for cell_transaction_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLTRANSACTIONERROR: {
          if ("layout/cell_transaction_error_0".equals(tag)) {
            Object[] bindings = BindingAccess.mapBindings(component, view, 1, null, null);
            ChachingTransactionBindingImpl2 binding = new ChachingTransactionBindingImpl2(component, view, 0);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            BindingAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for cell_transaction_error is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATEEDITBOTTOMSHEETCHOOSER: {
          if ("layout/create_edit_bottomsheet_chooser_0".equals(tag)) {
            // Three slots using BottomSheetChooserBindingImpl's id table: slot 0 is the root, slot
            // 1 the title and slot 2 the list. Only the root and the title get their tags cleared.
            Object[] bindings = BindingAccess.mapBindings(component, view, 3, null, BottomSheetChooserBindingImpl.sViewsWithIds);
            RecyclerView recyclerView = (RecyclerView) bindings[2];
            TextView titleTextView = (TextView) bindings[1];
            // The list is passed before the title, the reverse of their slot order.
            BottomSheetChooserBindingImpl binding = new BottomSheetChooserBindingImpl(component, view, recyclerView, titleTextView);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            titleTextView.setTag(null);
            BindingAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for create_edit_bottomsheet_chooser is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARDDETAILS: {
          if ("layout/fragment_carddetails_0".equals(tag)) {
            return new CardDetailBinding5(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_carddetails is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARDDETAILSCONTENT: {
          if ("layout/fragment_carddetails_content_0".equals(tag)) {
            return new CardDetailBinding6(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_carddetails_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            // Nine slots using CatalogElementListBindingImpl's id table: 0 the coordinator root, 1
            // a container frame, 2 the search empty-state include, 3 an app bar, 4 the swipe
            // refresh layout, 5 a frame, 6 the list, 7 the fullscreen empty state and 8 the bottom
            // items view.
            Object[] bindings = BindingAccess.mapBindings(component, view, 9, null, CatalogElementListBindingImpl.viewIds);
            AppBarLayout appBarLayout = (AppBarLayout) bindings[3];
            CatalogElementsEmptyStateFullscreenView emptyStateView = (CatalogElementsEmptyStateFullscreenView) bindings[7];
            RecyclerView recyclerView = (RecyclerView) bindings[6];
            // Slot 2 holds the raw root of the search empty-state include, which is bound by hand
            // below; an empty slot leaves searchEmptyState null and skips the checks.
            Object searchEmptyStateView = bindings[2];
            ButtonLayoutBinding searchEmptyState = null;
            if (searchEmptyStateView != null) {
              // Binds the included search empty state; both child views are required
              View emptyStateRoot = (View) searchEmptyStateView;
              // missingId always holds the id that was looked up last, so the exception below
              // names whichever child was not found.
              int missingId = at.calnoren.mobilepocket.R.id.search_empty_state_add;
              // findChildViewById searches below emptyStateRoot for the id and returns null when
              // no such view exists.
              Button addButton = ViewBindings.findChildViewById(emptyStateRoot, missingId);
              if (addButton != null) {
                missingId = at.calnoren.mobilepocket.R.id.search_empty_state_text;
                // This view is checked for presence only; the found text view is not stored in the
                // new binding.
                TextView emptyStateText = ViewBindings.findChildViewById(emptyStateRoot, missingId);
                if (emptyStateText != null) {
                  // The cast requires the include's root to be a LinearLayout.
                  searchEmptyState = new ButtonLayoutBinding((LinearLayout) emptyStateRoot, addButton);
                }
              }
              // Trace: if the add button is missing, missingId is still search_empty_state_add; if
              // the button exists but the text does not, missingId was switched to
              // search_empty_state_text. In both cases searchEmptyState stays null and this branch
              // throws.
              if (searchEmptyState == null) {
                // getResourceName returns the full resource name in the package:type/name form, so
                // the message names the exact child id that was not found.
                throw new NullPointerException("Missing required view with ID: "
                    .concat(emptyStateRoot.getResources().getResourceName(missingId)));
              }
            }
            // The remaining slots are cast in place; each cast throws ClassCastException if the
            // layout's view type at that slot changes.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
            ItemsBottomView itemsBottomView = (ItemsBottomView) bindings[8];
            FrameLayout frameLayout = (FrameLayout) bindings[5];
            FrameLayout containerLayout = (FrameLayout) bindings[1];
            HomeSwipeRefreshLayout swipeRefreshLayout = (HomeSwipeRefreshLayout) bindings[4];
            // Ten arguments in a fixed order; searchEmptyState may be null here when the include
            // slot was empty.
            CatalogElementListBindingImpl binding = new CatalogElementListBindingImpl(component, view, emptyStateView,
                recyclerView, searchEmptyState, coordinatorLayout, itemsBottomView, frameLayout, containerLayout,
                swipeRefreshLayout);
            binding.dirtyFlags = -1L;
            // Only the coordinator root and the container frame have their tags cleared in this
            // case.
            coordinatorLayout.setTag(null);
            containerLayout.setTag(null);
            BindingAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINSURANCEDETAILS: {
          if ("layout/fragment_insurancedetails_0".equals(tag)) {
            return new FragmentInsuranceDetailsBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_insurancedetails is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINSURANCEDETAILSCONTENT: {
          if ("layout/fragment_insurancedetails_content_0".equals(tag)) {
            return new CardDetailBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_insurancedetails_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTITEM: {
          if ("layout/fragment_item_0".equals(tag)) {
            // Three slots using ArticlesListBindingImpl's id table: slot 0 is the frame root, slot
            // 1 the title and slot 2 the list.
            Object[] bindings = BindingAccess.mapBindings(component, view, 3, null, ArticlesListBindingImpl.sViewsWithIds);
            RecyclerView recyclerView = (RecyclerView) bindings[2];
            TextView titleTextView = (TextView) bindings[1];
            ArticlesListBindingImpl binding = new ArticlesListBindingImpl(component, view, recyclerView, titleTextView);
            // This class uses dirtyFlags; check the field name when moving code between cases.
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            titleTextView.setTag(null);
            BindingAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTITEMHOME: {
          if ("layout/fragment_item_home_0".equals(tag)) {
            // Three slots: slot 0 is the root frame, slot 1 the content frame and slot 2 the list.
            // All three go to the constructor, but only the two frames have their tags cleared.
            Object[] bindings = BindingAccess.mapBindings(component, view, 3, null, HomeItemsBindingImpl.sViewsWithIds);
            RecyclerView recyclerView = (RecyclerView) bindings[2];
            FrameLayout contentLayout = (FrameLayout) bindings[1];
            FrameLayout rootLayout = (FrameLayout) bindings[0];
            HomeItemsBindingImpl binding = new HomeItemsBindingImpl(component, view, recyclerView, contentLayout, rootLayout);
            binding.mDirtyFlags = -1L;
            contentLayout.setTag(null);
            rootLayout.setTag(null);
            BindingAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_item_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHAREDCATALOGELEMENTDIALOGFRAGMENT: {
          if ("layout/fragment_sharedcatalogelementdialogfragment_0".equals(tag)) {
            return new SharedCatalogElementBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_sharedcatalogelementdialogfragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNETWORKSTATE: {
          if ("layout/item_network_state_0".equals(tag)) {
            // Constructor-only; the binding class built here differs in name from the layout it
            // serves, so the mapping lives only in this case.
            return new HomeItemBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_network_state is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBARCODESECTION: {
          if ("layout/layout_barcode_section_0".equals(tag)) {
            return new CardBarcodeBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for layout_barcode_section is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCARDDETAILSECTIONSEPARATOR: {
          if ("layout/layout_card_detail_section_separator_0".equals(tag)) {
            return new VisibilityBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for layout_card_detail_section_separator is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCARDINFO: {
          if ("layout/layout_card_info_0".equals(tag)) {
            return new CardDetailFragmentBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for layout_card_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCARDNUMBERSECTION: {
          if ("layout/layout_card_number_section_0".equals(tag)) {
            return new CardIconBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for layout_card_number_section is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHACHINGIMAGEOVERLAY: {
          if ("layout/layout_cha_ching_image_overlay_0".equals(tag)) {
            return new LayoutChaChingImageOverlayBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for layout_cha_ching_image_overlay is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEDITTEXT: {
          if ("layout/layout_edit_text_0".equals(tag)) {
            return new EditTextInputBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for layout_edit_text is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEDITTEXTTOOLBAR: {
          if ("layout/layout_edit_text_toolbar_0".equals(tag)) {
            return new InputTextBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for layout_edit_text_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTIMAGESECTION: {
          if ("layout/layout_image_section_0".equals(tag)) {
            // Constructor-only; if this binding's constructor throws, the exception reaches the
            // caller of getDataBinder.
            return new CardDetailBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for layout_image_section is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSCAN2COLLECTSECTION: {
          if ("layout/layout_scan2collect_section_0".equals(tag)) {
            return new ViewModelClickBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for layout_scan2collect_section is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRANSACTIONSBALANCE: {
          if ("layout/layout_transactions_balance_0".equals(tag)) {
            return new TransactionBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for layout_transactions_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRANSACTIONSSECTIONSEPARATOR: {
          if ("layout/layout_transactions_section_separator_0".equals(tag)) {
            // One-slot mapping; the LinearLayout root is the only view touched.
            Object[] bindings = BindingAccess.mapBindings(component, view, 1, null, null);
            HomeBindingImpl binding = new HomeBindingImpl(component, view, 0);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            BindingAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for layout_transactions_section_separator is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTSECTIONHEADERCOUNTRYFILTER: {
          if ("layout/list_sectionheader_countryfilter_0".equals(tag)) {
            // Three slots and no tables: slot 0 is the LinearLayout root, slot 1 the
            // ConstraintLayout content and slot 2 the title text, and each has its tag cleared.
            Object[] bindings = BindingAccess.mapBindings(component, view, 3, null, null);
            ConstraintLayout contentLayout = (ConstraintLayout) bindings[1];
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            AppCompatTextView titleTextView = (AppCompatTextView) bindings[2];
            CountrySettingsBindingImpl binding = new CountrySettingsBindingImpl(component, view, contentLayout, rootLayout, titleTextView);
            binding.dirtyFlags = -1L;
            contentLayout.setTag(null);
            rootLayout.setTag(null);
            titleTextView.setTag(null);
            BindingAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for list_sectionheader_countryfilter is invalid. Received: " + tag);
        }
      }
    }
    // Every case either returns or throws, so null is reached only when the layout id is not in
    // INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Variant for a layout given as several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; for a known layout, a missing tag throws.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No binding is built from a view array in this mapper: each path ends in null or in the
    // exception above.
    return null;
  }

  /**
   * Reverse direction of the switch: from a root tag string to a layout resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value given for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Exact string lookup: for example, "layout/cell_header_0" gives R.layout.cell_header, while a
    // string that is not among the 51 keys gives null and thus 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes before unboxing, so an unknown key cannot raise a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 13, so callers get null rather than an
    // exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the binding libraries this app depends on; the data binding framework can
   * consult them for layouts and property ids that this class does not know.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below; each call creates new instances of all of
    // them.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.ktx.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.paging.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table of binding property names by numeric id, read by convertBrIdToString.
   */
  public static final class InnerBrLookup {
    /**
     * Fourteen entries, with ids 0 to 13 and no gaps.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      // Id 0 is named "_all", apart from the named properties that follow.
      sKeys.put(0, "_all");
      // The remaining names appear in alphabetical order with ids 1 to 13.
      sKeys.put(1, "cardSource");
      sKeys.put(2, "clickListener");
      sKeys.put(3, "headerText");
      sKeys.put(4, "icon");
      sKeys.put(5, "item");
      sKeys.put(6, "itemRead");
      sKeys.put(7, "itemSeen");
      sKeys.put(8, "networkState");
      sKeys.put(9, "position");
      sKeys.put(10, "text");
      sKeys.put(11, "title");
      sKeys.put(12, "viewModel");
      sKeys.put(13, "visibilityCondition");
    }
  }

  /**
   * Map from root tag string to layout resource id, read by getLayoutId.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * A HashMap is used because the keys are strings; 51 is a capacity hint.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(51);

    static {
      // Each key must equal, character for character, the literal that the matching getDataBinder
      // case compares with, or the two lookup directions disagree.
      sKeys.put("layout/activity_addsharedcatalogelement_0", at.calnoren.mobilepocket.R.layout.activity_addsharedcatalogelement);
      sKeys.put("layout/activity_barcodescanner_0", at.calnoren.mobilepocket.R.layout.activity_barcodescanner);
      sKeys.put("layout/activity_bonuspoints_info_0", at.calnoren.mobilepocket.R.layout.activity_bonuspoints_info);
      sKeys.put("layout/activity_card_info_0", at.calnoren.mobilepocket.R.layout.activity_card_info);
      sKeys.put("layout/activity_countries_0", at.calnoren.mobilepocket.R.layout.activity_countries);
      sKeys.put("layout/activity_create_edit_insurance_0", at.calnoren.mobilepocket.R.layout.activity_create_edit_insurance);
      sKeys.put("layout/activity_delete_account_0", at.calnoren.mobilepocket.R.layout.activity_delete_account);
      sKeys.put("layout/activity_edit_barcode_0", at.calnoren.mobilepocket.R.layout.activity_edit_barcode);
      sKeys.put("layout/activity_editcard_0", at.calnoren.mobilepocket.R.layout.activity_editcard);
      sKeys.put("layout/activity_insurance_kind_picker_0", at.calnoren.mobilepocket.R.layout.activity_insurance_kind_picker);
      sKeys.put("layout/activity_scan2collect_0", at.calnoren.mobilepocket.R.layout.activity_scan2collect);
      sKeys.put("layout/activity_storefinder_0", at.calnoren.mobilepocket.R.layout.activity_storefinder);
      sKeys.put("layout/activity_transactions_0", at.calnoren.mobilepocket.R.layout.activity_transactions);
      sKeys.put("layout/cell_balance_0", at.calnoren.mobilepocket.R.layout.cell_balance);
      sKeys.put("layout/cell_card_detail_property_0", at.calnoren.mobilepocket.R.layout.cell_card_detail_property);
      sKeys.put("layout/cell_card_status_0", at.calnoren.mobilepocket.R.layout.cell_card_status);
      sKeys.put("layout/cell_catalog_element_0", at.calnoren.mobilepocket.R.layout.cell_catalog_element);
      sKeys.put("layout/cell_catalog_element_sort_0", at.calnoren.mobilepocket.R.layout.cell_catalog_element_sort);
      sKeys.put("layout/cell_goodie_active_0", at.calnoren.mobilepocket.R.layout.cell_goodie_active);
      sKeys.put("layout/cell_header_0", at.calnoren.mobilepocket.R.layout.cell_header);
      sKeys.put("layout/cell_header_sort_0", at.calnoren.mobilepocket.R.layout.cell_header_sort);
      sKeys.put("layout/cell_item_0", at.calnoren.mobilepocket.R.layout.cell_item);
      sKeys.put("layout/cell_paged_loading_0", at.calnoren.mobilepocket.R.layout.cell_paged_loading);
      sKeys.put("layout/cell_picker_0", at.calnoren.mobilepocket.R.layout.cell_picker);
      sKeys.put("layout/cell_selectable_0", at.calnoren.mobilepocket.R.layout.cell_selectable);
      sKeys.put("layout/cell_storefinder_0", at.calnoren.mobilepocket.R.layout.cell_storefinder);
      sKeys.put("layout/cell_transaction_0", at.calnoren.mobilepocket.R.layout.cell_transaction);
      sKeys.put("layout/cell_transaction_empty_0", at.calnoren.mobilepocket.R.layout.cell_transaction_empty);
      sKeys.put("layout/cell_transaction_error_0", at.calnoren.mobilepocket.R.layout.cell_transaction_error);
      sKeys.put("layout/create_edit_bottomsheet_chooser_0", at.calnoren.mobilepocket.R.layout.create_edit_bottomsheet_chooser);
      sKeys.put("layout/fragment_carddetails_0", at.calnoren.mobilepocket.R.layout.fragment_carddetails);
      sKeys.put("layout/fragment_carddetails_content_0", at.calnoren.mobilepocket.R.layout.fragment_carddetails_content);
      sKeys.put("layout/fragment_home_0", at.calnoren.mobilepocket.R.layout.fragment_home);
      sKeys.put("layout/fragment_insurancedetails_0", at.calnoren.mobilepocket.R.layout.fragment_insurancedetails);
      sKeys.put("layout/fragment_insurancedetails_content_0", at.calnoren.mobilepocket.R.layout.fragment_insurancedetails_content);
      sKeys.put("layout/fragment_item_0", at.calnoren.mobilepocket.R.layout.fragment_item);
      sKeys.put("layout/fragment_item_home_0", at.calnoren.mobilepocket.R.layout.fragment_item_home);
      sKeys.put("layout/fragment_sharedcatalogelementdialogfragment_0", at.calnoren.mobilepocket.R.layout.fragment_sharedcatalogelementdialogfragment);
      sKeys.put("layout/item_network_state_0", at.calnoren.mobilepocket.R.layout.item_network_state);
      sKeys.put("layout/layout_barcode_section_0", at.calnoren.mobilepocket.R.layout.layout_barcode_section);
      sKeys.put("layout/layout_card_detail_section_separator_0", at.calnoren.mobilepocket.R.layout.layout_card_detail_section_separator);
      sKeys.put("layout/layout_card_info_0", at.calnoren.mobilepocket.R.layout.layout_card_info);
      sKeys.put("layout/layout_card_number_section_0", at.calnoren.mobilepocket.R.layout.layout_card_number_section);
      sKeys.put("layout/layout_cha_ching_image_overlay_0", at.calnoren.mobilepocket.R.layout.layout_cha_ching_image_overlay);
      sKeys.put("layout/layout_edit_text_0", at.calnoren.mobilepocket.R.layout.layout_edit_text);
      sKeys.put("layout/layout_edit_text_toolbar_0", at.calnoren.mobilepocket.R.layout.layout_edit_text_toolbar);
      sKeys.put("layout/layout_image_section_0", at.calnoren.mobilepocket.R.layout.layout_image_section);
      sKeys.put("layout/layout_scan2collect_section_0", at.calnoren.mobilepocket.R.layout.layout_scan2collect_section);
      sKeys.put("layout/layout_transactions_balance_0", at.calnoren.mobilepocket.R.layout.layout_transactions_balance);
      sKeys.put("layout/layout_transactions_section_separator_0", at.calnoren.mobilepocket.R.layout.layout_transactions_section_separator);
      // Last of the 51 keys, one for each local index constant.
      sKeys.put("layout/list_sectionheader_countryfilter_0", at.calnoren.mobilepocket.R.layout.list_sectionheader_countryfilter);
    }
  }
}
