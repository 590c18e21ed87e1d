/*
 * Binds an InsuranceDetailsViewModel to a card-detail layout made of an outer LinearLayout, a
 * nested rootLayout, a divider and 18 included child bindings. The static INCLUDES table tells
 * mapBindings which slot of a 21-entry array each included layout fills, and the constructor
 * copies those slots into fields and registers each one as a contained binding. Setting the view
 * model, or an emission from one of its StateFlows routed through onFieldChange, ORs a bit into
 * dirtyFlags and requests a rebind. executeBindings then takes and clears those bits, re-reads
 * only the flows whose own bit, the new-view-model bit or the full-invalidate bit is set, and
 * pushes the values into the children before running each child's bindings. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and the final executeBindingsOn calls all cover the same
 * 18 children.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import at.calnoren.common.StringResources;
import at.calnoren.gui.activity.card.detail.viewmodels.CardDetailsState;
import at.calnoren.gui.activity.card.detail.viewmodels.CardImageViewModel;
import at.calnoren.gui.activity.insurance.detail.InsuranceDetailsViewModel;
import at.calnoren.mobilepocket.LayoutIds;
import at.calnoren.utils.databinding.BindingAdapters;
import kotlinx.coroutines.flow.StateFlow;

/**
 * viewModel, firstItem and secondItem are not declared here and so come from
 * CardDetailBindingBase; this class adds the other 16 children, the three plain views and the
 * dirty-bit bookkeeping.
 */
public final class CardDetailBinding extends CardDetailBindingBase {

    /**
     * Filled once in the static block and passed to mapBindings by the public constructor, so
     * every instance maps its views with the same slot layout.
     */
    @Nullable
    public static final IncludedLayouts INCLUDES;

    /**
     * Slot 1 of the mapped array and the parent view of the six group-1 includes (slots 13 to 18);
     * its visibility is driven by the unboxed showContactPerson value through
     * BindingAdapters.setBooleanVisibility.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Slot 2; its visibility is driven by the unboxed hasOnlineClaims value through
     * BindingAdapters.setInvertedBooleanVisibility, in the same step that sets contactSection's
     * flag.
     */
    @NonNull
    public final View divider;

    /**
     * Bit 1<<N marks a change on the StateFlow in listener slot N (slots 0 to 16, so 0x1 to
     * 0x10000), 0x20000 marks a new view model and 0x40000 a full invalidation; for example slot 9
     * (contact phone) is 1<<9 = 0x200. The -1 start value is overwritten by invalidateAll in the
     * constructor before any pass, and every later write holds the lock on this.
     */
    public long dirtyFlags = -1L;

    /**
     * Slot 3, inflated from layout_image_section; receives the CardImageViewModel read from the
     * share-action flow (bit 0x8000).
     */
    @Nullable
    public final CardDetailBinding2 imageSection;

    /**
     * Slot 4, a layout_card_detail_section_separator include; its flag is set to the constant true
     * only when 0x40000 is set.
     */
    @Nullable
    public final BooleanFlagBinding firstProperty;

    /**
     * Slot 6, a section-separator include; like firstProperty its flag is the constant true
     * written on full invalidation.
     */
    @Nullable
    public final BooleanFlagBinding secondProperty;

    /**
     * Slot 8, a cell_card_detail_property include; receives the CardDetailsState from the kind
     * flow (bit 0x800).
     */
    @Nullable
    public final CardDetailItemBinding thirdSeparator;

    /**
     * Slot 9, a section-separator include; its flag is the boxed showTopSeparator value (bit 0x2),
     * which may be null.
     */
    @Nullable
    public final BooleanFlagBinding fourthProperty;

    /**
     * Slot 10, a property-cell include; receives the claims-hotline CardDetailsState (bit
     * 0x10000).
     */
    @Nullable
    public final CardDetailItemBinding fifthSeparator;

    /**
     * Slot 11, a property-cell include; receives the online-claims CardDetailsState (bit 0x100).
     */
    @Nullable
    public final CardDetailItemBinding sixthSeparator;

    /**
     * Slot 12, a section-separator include; its flag is the boxed showBottomSeparator value (bit
     * 0x80).
     */
    @Nullable
    public final BooleanFlagBinding seventhProperty;

    /**
     * Slot 13, the first include inside rootLayout; its flag is the constant true written on full
     * invalidation.
     */
    @Nullable
    public final BooleanFlagBinding eighthProperty;

    /**
     * Slot 14, a cell_header include inside rootLayout; its title is the contact_person_header
     * string, read only when 0x40000 is set.
     */
    @Nullable
    public final CellHeaderBinding headerCell;

    /**
     * Slot 15, a property cell inside rootLayout; receives the contact-name CardDetailsState (bit
     * 0x20).
     */
    @Nullable
    public final CardDetailItemBinding tenthSeparator;

    /**
     * Slot 16, a property cell inside rootLayout; receives the contact-phone CardDetailsState (bit
     * 0x200).
     */
    @Nullable
    public final CardDetailItemBinding eleventhSeparator;

    /**
     * Slot 17, a property cell inside rootLayout; receives the contact-email CardDetailsState (bit
     * 0x8).
     */
    @Nullable
    public final CardDetailItemBinding twelfthSeparator;

    /**
     * Slot 18, the last include inside rootLayout, a section separator; its flag is the boxed
     * showNotesSeparator value (bit 0x4).
     */
    @Nullable
    public final BooleanFlagBinding thirteenthProperty;

    /**
     * Slot 19, a property-cell include in the outer layout; receives the notes CardDetailsState
     * (bit 0x1).
     */
    @Nullable
    public final CardDetailItemBinding ninthSeparator;

    /**
     * Slot 20, a section-separator include; its flag is the boxed hasOnlineClaims value (bit
     * 0x4000), set in the same step as the divider's visibility.
     */
    @Nullable
    public final BooleanFlagBinding contactSection;

    static {
        // The size 21 must match the count given to mapBindings: slots 0 to 2 are the outer
        // LinearLayout, rootLayout and divider, and the 12 group-0 plus 6 group-1 includes fill
        // the other 18.
        INCLUDES = new IncludedLayouts(21);
        // Entry i of this array and of the next two describe one include: its layout name, the
        // slot it fills and its layout id, so the three must keep the same length and order. For
        // example, entry 0 puts layout_image_section into slot 3, which the constructor casts to
        // CardDetailBinding2.
        final String[] _includes0 = {
                "layout_image_section",
                "layout_card_detail_section_separator",
                "cell_card_detail_property",
                "layout_card_detail_section_separator",
                "cell_card_detail_property",
                "cell_card_detail_property",
                "layout_card_detail_section_separator",
                "cell_card_detail_property",
                "cell_card_detail_property",
                "layout_card_detail_section_separator",
                "cell_card_detail_property",
                "layout_card_detail_section_separator"
        };
        // Slots skip 13 to 18 because those includes sit inside rootLayout and are listed under
        // group 1.
        final int[] _includeIds = {
                3,
                4,
                5,
                6,
                7,
                8,
                9,
                10,
                11,
                12,
                19,
                20
        };
        final int[] _includeLayouts = {
                LayoutIds.layout_image_section,
                LayoutIds.layout_card_detail_section_separator,
                LayoutIds.cell_card_detail_property,
                LayoutIds.layout_card_detail_section_separator,
                LayoutIds.cell_card_detail_property,
                LayoutIds.cell_card_detail_property,
                LayoutIds.layout_card_detail_section_separator,
                LayoutIds.cell_card_detail_property,
                LayoutIds.cell_card_detail_property,
                LayoutIds.layout_card_detail_section_separator,
                LayoutIds.cell_card_detail_property,
                LayoutIds.layout_card_detail_section_separator
        };

        // Index 0 registers these includes as children of the view in slot 0, the outer
        // LinearLayout.
        INCLUDES.setIncludes(
                0, _includes0, _includeIds, _includeLayouts);
        // Group 1 places slots 13 to 18 inside the slot-1 view, so whatever visibility is set on
        // rootLayout applies to the header cell and to the cells fed by contact name, phone and
        // email.
        final String[] _includes1 = {
                "layout_card_detail_section_separator",
                "cell_header",
                "cell_card_detail_property",
                "cell_card_detail_property",
                "cell_card_detail_property",
                "layout_card_detail_section_separator"
        };
        final int[] _includeIds1 = {
                13,
                14,
                15,
                16,
                17,
                18
        };
        final int[] _includeLayouts1 = {
                LayoutIds.layout_card_detail_section_separator,
                LayoutIds.cell_header,
                LayoutIds.cell_card_detail_property,
                LayoutIds.cell_card_detail_property,
                LayoutIds.cell_card_detail_property,
                LayoutIds.layout_card_detail_section_separator
        };

        // Index 1 ties this group to the view in slot 1, rootLayout.
        INCLUDES.setIncludes(
                1, _includes1, _includeIds1, _includeLayouts1);
    }


    /**
     * mapBindings walks the inflated tree and fills a 21-slot array using INCLUDES; the null last
     * argument means no views are looked up by plain id.
     */
    public CardDetailBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {

        this(root, bindingComponent,
                ViewDataBinding.mapBindings(bindingComponent, root, 21, INCLUDES, null));
    }

    /**
     * Slot types must match the casts below: slots 0 and 1 are LinearLayouts, slot 2 a View, and
     * the rest the binding classes of the included layouts named in the static block.
     */
    private CardDetailBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slots 5 and 7 become firstItem and secondItem in the base class. They are read back
        // through those fields below, so they must not be assigned a second time here.
        super(
                bindingComponent,
                root,
                (CardDetailItemBinding) bindings[5],
                (CardDetailItemBinding) bindings
                        [7]);
        // Registering each child as contained routes its rebind requests through this binding; all
        // 18 children are registered here, including the two set by the base constructor.
        this.setContainedBinding(this.firstItem);
        this.setContainedBinding(this.secondItem);
        this.imageSection = (CardDetailBinding2) bindings[3];
        this.setContainedBinding(this.imageSection);
        ((LinearLayout) bindings[0]).setTag(null);
        this.contactSection = (BooleanFlagBinding) bindings[20];
        this.setContainedBinding(this.contactSection);
        this.firstProperty = (BooleanFlagBinding) bindings[4];
        this.setContainedBinding(this.firstProperty);
        this.secondProperty = (BooleanFlagBinding) bindings[6];
        this.setContainedBinding(this.secondProperty);
        this.thirdSeparator = (CardDetailItemBinding) bindings[8];
        this.setContainedBinding(this.thirdSeparator);
        this.fourthProperty = (BooleanFlagBinding) bindings[9];
        this.setContainedBinding(this.fourthProperty);
        this.fifthSeparator = (CardDetailItemBinding) bindings[10];
        this.setContainedBinding(this.fifthSeparator);
        this.sixthSeparator = (CardDetailItemBinding) bindings[11];
        this.setContainedBinding(this.sixthSeparator);
        this.seventhProperty = (BooleanFlagBinding) bindings[12];
        this.setContainedBinding(this.seventhProperty);
        this.ninthSeparator = (CardDetailItemBinding) bindings[19];
        this.setContainedBinding(this.ninthSeparator);
        // Like slots 0 and 2, the view's tag is cleared after mapping because it was only needed
        // by mapBindings to find the view.
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.eighthProperty = (BooleanFlagBinding) bindings[13];
        this.setContainedBinding(this.eighthProperty);
        this.headerCell = (CellHeaderBinding) bindings[14];
        this.setContainedBinding(this.headerCell);
        this.tenthSeparator = (CardDetailItemBinding) bindings[15];
        this.setContainedBinding(this.tenthSeparator);
        this.eleventhSeparator = (CardDetailItemBinding) bindings[16];
        this.setContainedBinding(this.eleventhSeparator);
        this.twelfthSeparator = (CardDetailItemBinding) bindings[17];
        this.setContainedBinding(this.twelfthSeparator);
        this.thirteenthProperty = (BooleanFlagBinding) bindings[18];
        this.setContainedBinding(this.thirteenthProperty);
        this.divider = (View) bindings[2];
        this.divider.setTag(null);
        // Lets the binding be found again from the root view.
        setRootTag(root);
        // Sets 0x40000 so the first executeBindings pass runs every read and apply block,
        // including the constant flags and header title.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so any pending single-flow bits are dropped; this is harmless
     * because 0x40000 is part of every apply mask, so the next pass rewrites all children anyway.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40000L;
        }
        // Each child is invalidated too, so its own bindings also run in full when
        // executeBindingsOn reaches it.
        imageSection.invalidateAll();
        firstProperty.invalidateAll();
        firstItem.invalidateAll();
        secondProperty.invalidateAll();
        secondItem.invalidateAll();
        thirdSeparator.invalidateAll();
        fourthProperty.invalidateAll();
        fifthSeparator.invalidateAll();
        sixthSeparator.invalidateAll();
        seventhProperty.invalidateAll();
        eighthProperty.invalidateAll();
        headerCell.invalidateAll();
        tenthSeparator.invalidateAll();
        eleventhSeparator.invalidateAll();
        twelfthSeparator.invalidateAll();
        thirteenthProperty.invalidateAll();
        ninthSeparator.invalidateAll();
        contactSection.invalidateAll();
        // Schedules the pass that consumes the 0x40000 bit.
        requestRebind();
    }

    /**
     * True if this binding has any dirty bit or any of the 18 children has pending work; checks
     * stop at the first hit.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The lock matches the writers of dirtyFlags; children are checked outside it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (imageSection.hasPendingBindings()) {
            return true;
        }
        if (firstProperty.hasPendingBindings()) {
            return true;
        }
        if (firstItem.hasPendingBindings()) {
            return true;
        }
        if (secondProperty.hasPendingBindings()) {
            return true;
        }
        if (secondItem.hasPendingBindings()) {
            return true;
        }
        if (thirdSeparator.hasPendingBindings()) {
            return true;
        }
        if (fourthProperty.hasPendingBindings()) {
            return true;
        }
        if (fifthSeparator.hasPendingBindings()) {
            return true;
        }
        if (sixthSeparator.hasPendingBindings()) {
            return true;
        }
        if (seventhProperty.hasPendingBindings()) {
            return true;
        }
        if (eighthProperty.hasPendingBindings()) {
            return true;
        }
        if (headerCell.hasPendingBindings()) {
            return true;
        }
        if (tenthSeparator.hasPendingBindings()) {
            return true;
        }
        if (eleventhSeparator.hasPendingBindings()) {
            return true;
        }
        if (twelfthSeparator.hasPendingBindings()) {
            return true;
        }
        if (thirteenthProperty.hasPendingBindings()) {
            return true;
        }
        if (ninthSeparator.hasPendingBindings()) {
            return true;
        }
        if (contactSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 12 is handled, routed to setViewModel; any other id returns false. A
     * non-null value of another type would fail the cast with ClassCastException.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((InsuranceDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks 0x20000 so the next pass re-reads all 15 StateFlows of the new model and re-points
     * their listeners, but the 0x40000-only block with the constants does not run.
     */
    @Override
    public final void setViewModel(@Nullable InsuranceDetailsViewModel viewModel) {
        // Assigned outside the lock; executeBindings reads this.viewModel after taking the flags,
        // so the new model is visible to the pass this call requests.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x20000L;
        }
        // Uses the same id 12 that setVariable accepts for the view model.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Passes the owner on to each of the 18 children in addition to this binding.
     */
    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        imageSection.setLifecycleOwner(lifecycleOwner);
        firstProperty.setLifecycleOwner(lifecycleOwner);
        firstItem.setLifecycleOwner(lifecycleOwner);
        secondProperty.setLifecycleOwner(lifecycleOwner);
        secondItem.setLifecycleOwner(lifecycleOwner);
        thirdSeparator.setLifecycleOwner(lifecycleOwner);
        fourthProperty.setLifecycleOwner(lifecycleOwner);
        fifthSeparator.setLifecycleOwner(lifecycleOwner);
        sixthSeparator.setLifecycleOwner(lifecycleOwner);
        seventhProperty.setLifecycleOwner(lifecycleOwner);
        eighthProperty.setLifecycleOwner(lifecycleOwner);
        headerCell.setLifecycleOwner(lifecycleOwner);
        tenthSeparator.setLifecycleOwner(lifecycleOwner);
        eleventhSeparator.setLifecycleOwner(lifecycleOwner);
        twelfthSeparator.setLifecycleOwner(lifecycleOwner);
        thirteenthProperty.setLifecycleOwner(lifecycleOwner);
        ninthSeparator.setLifecycleOwner(lifecycleOwner);
        contactSection.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the listener slot given to updateStateFlowRegistration in executeBindings,
     * so case N handles the flow registered as slot N; an id outside 0 to 16 returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {
            case 0: {
                return onChangeViewModelNotes((StateFlow) object, fieldId);
            }
            case 1: {
                return onChangeViewModelShowTopSeparator((StateFlow) object, fieldId);
            }
            case 2: {
                return onChangeViewModelShowNotesSeparator((StateFlow) object, fieldId);
            }
            case 3: {
                return onChangeViewModelContactEmail((StateFlow) object, fieldId);
            }
            case 4: {
                return onChangeViewModelCreationNumber((StateFlow) object, fieldId);
            }
            case 5: {
                return onChangeViewModelContactName((StateFlow) object, fieldId);
            }
            // Slot 6 casts the observed object to CardDetailItemBinding rather than StateFlow; the
            // handler ignores the object and only marks 0x40.
            case 6: {
                return onChangeViewModelBottomItem((CardDetailItemBinding) object, fieldId);
            }
            case 7: {
                return onChangeViewModelShowBottomSeparator((StateFlow) object, fieldId);
            }
            case 8: {
                return onChangeViewModelOnlineClaims((StateFlow) object, fieldId);
            }
            case 9: {
                return onChangeViewModelContactPhone((StateFlow) object, fieldId);
            }
            case 10: {
                return onChangeViewModelInsuranceNumber((StateFlow) object, fieldId);
            }
            case 11: {
                return onChangeViewModelKindViewModel((StateFlow) object, fieldId);
            }
            // Slot 12 is handled like slot 6, with a CardDetailItemBinding cast and bit 0x1000.
            case 12: {
                return onChangeViewModelTopItem((CardDetailItemBinding) object, fieldId);
            }
            case 13: {
                return onChangeViewModelShowContactPerson((StateFlow) object, fieldId);
            }
            case 14: {
                return onChangeViewModelHasOnlineClaims((StateFlow) object, fieldId);
            }
            case 15: {
                return onChangeViewModelShareActionState((StateFlow) object, fieldId);
            }
            case 16: {
                return onChangeViewModelClaimsHotline((StateFlow) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Slot 0, the notes flow: a change with fieldId 0 sets 0x1, which selects the block that feeds
     * ninthSeparator; any other fieldId returns false and marks nothing.
     */
    private boolean onChangeViewModelNotes(StateFlow ViewModelNotes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, the top-section separator flow: sets 0x2, which selects the block that feeds
     * fourthProperty.setFlag.
     */
    private boolean onChangeViewModelShowTopSeparator(StateFlow ViewModelShowTopSeparator, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, the notes-separator flow: sets 0x4, which selects the block that feeds
     * thirteenthProperty.setFlag.
     */
    private boolean onChangeViewModelShowNotesSeparator(StateFlow ViewModelShowNotesSeparator, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, the contact-email flow: sets 0x8, which selects the block that feeds
     * twelfthSeparator.
     */
    private boolean onChangeViewModelContactEmail(StateFlow ViewModelContactEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, the creation-number flow: sets 0x10, which selects the block that feeds secondItem.
     */
    private boolean onChangeViewModelCreationNumber(StateFlow ViewModelCreationNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, the contact-name flow: sets 0x20, which selects the block that feeds tenthSeparator.
     */
    private boolean onChangeViewModelContactName(StateFlow ViewModelContactName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6: sets 0x40, a bit that no read or apply block in executeBindings tests.
     */
    private boolean onChangeViewModelBottomItem(CardDetailItemBinding ViewModelBottomItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7, the claims-section separator flow: sets 0x80, which selects the block that feeds
     * seventhProperty.setFlag.
     */
    private boolean onChangeViewModelShowBottomSeparator(StateFlow ViewModelShowBottomSeparator, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8, the online-claims cell flow: sets 0x100, which selects the block that feeds
     * sixthSeparator.
     */
    private boolean onChangeViewModelOnlineClaims(StateFlow ViewModelOnlineClaims, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9, the contact-phone flow: sets 0x200, which selects the block that feeds
     * eleventhSeparator.
     */
    private boolean onChangeViewModelContactPhone(StateFlow ViewModelContactPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10, the insurance-number flow: sets 0x400, which selects the block that feeds
     * firstItem.
     */
    private boolean onChangeViewModelInsuranceNumber(StateFlow ViewModelInsuranceNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 11, the kind flow: sets 0x800, which selects the block that feeds thirdSeparator.
     */
    private boolean onChangeViewModelKindViewModel(StateFlow ViewModelKindViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 12: sets 0x1000, a bit that no read or apply block in executeBindings tests.
     */
    private boolean onChangeViewModelTopItem(CardDetailItemBinding ViewModelTopItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 13, the show-contact-person flow: sets 0x2000, which selects the block that drives
     * rootLayout's visibility.
     */
    private boolean onChangeViewModelShowContactPerson(StateFlow ViewModelShowContactPerson, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 14, the has-online-claims flow: sets 0x4000, which selects the block that feeds
     * contactSection and the divider.
     */
    private boolean onChangeViewModelHasOnlineClaims(StateFlow ViewModelHasOnlineClaims, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 15, the share-action flow: sets 0x8000, which selects the block that feeds
     * imageSection.
     */
    private boolean onChangeViewModelShareActionState(StateFlow ViewModelShareActionState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 16, the claims-hotline flow: sets 0x10000, which selects the block that feeds
     * fifthSeparator.
     */
    private boolean onChangeViewModelClaimsHotline(StateFlow ViewModelClaimsHotline, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and zeroed under the same lock the setters use, so a change that
        // arrives while this pass runs sets fresh bits for another pass instead of being wiped by
        // this one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once per pass. A null model leaves every flow and value null, so the
        // CardDetailsState children get null, setFlag gets null and both unboxed booleans stay
        // false.
        InsuranceDetailsViewModel ViewModel = this.viewModel;
        StateFlow ViewModelNotes = null;
        CardDetailsState ViewModelNotesGetValue = null;
        StateFlow ViewModelShowTopSeparator = null;
        Boolean ViewModelShowTopSeparatorA_4GetValue = null;
        StateFlow ViewModelShowNotesSeparator = null;
        Boolean ViewModelShowNotesSeparatorA_4GetValue = null;
        StateFlow ViewModelContactEmail = null;
        CardDetailsState ViewModelContactEmailGetValue = null;
        StateFlow ViewModelCreationNumber = null;
        CardDetailsState ViewModelCreationNumberGetValue = null;
        StateFlow ViewModelContactName = null;
        CardDetailsState ViewModelContactNameGetValue = null;
        StateFlow ViewModelShowBottomSeparator = null;
        Boolean ViewModelShowBottomSeparatorA_4GetValue = null;
        StateFlow ViewModelOnlineClaims = null;
        CardDetailsState ViewModelOnlineClaimsGetValue = null;
        StateFlow ViewModelContactPhone = null;
        CardDetailsState ViewModelContactPhoneGetValue = null;
        StateFlow ViewModelInsuranceNumber = null;
        CardDetailsState ViewModelInsuranceNumberGetValue = null;
        StateFlow ViewModelKindViewModel = null;
        CardDetailsState ViewModelKindViewModelGetValue = null;
        StateFlow ViewModelShowContactPerson = null;
        Boolean ViewModelShowContactPersonA_4GetValue = null;
        StateFlow ViewModelHasOnlineClaims = null;
        Boolean ViewModelHasOnlineClaimsA_4GetValue = null;
        StateFlow ViewModelShareActionState = null;
        CardImageViewModel ViewModelShareActionStateGetValue = null;
        StateFlow ViewModelClaimsHotline = null;
        CardDetailsState ViewModelClaimsHotlineGetValue = null;
        // These defaults stand when a block does not run or its value is null.
        boolean ViewModelShowContactPersonBoolean0 = false;
        boolean ViewModelHasOnlineClaimsBoolean0 = false;

        // 0x7efbf covers every bit from 0x1 to 0x40000 except 0x40 and 0x1000, so the read phase
        // is skipped when nothing it reads has changed.
        if ((dirtyFlags & 0x7efbfL) != 0) {


            // 0x60000 is the new-view-model bit plus the full-invalidate bit, so each block runs
            // for its own flow or for either of those. For example, after setViewModel the flags
            // are 0x20000, 0x20000 & 0x60001 is non-zero and this block runs, while a lone
            // contact-email change (0x8) skips it.
            if ((dirtyFlags & 0x60001L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.notes
                        ViewModelNotes = ViewModel.getNotesCellView();
                    }
                    // Re-points listener slot 0 at the current flow, or at null when there is no
                    // model, so later emissions arrive in onFieldChange as localFieldId 0.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, ViewModelNotes);


                    if (ViewModelNotes != null) {
                        // read ViewModel.notes.getValue()
                        ViewModelNotesGetValue = (CardDetailsState) ViewModelNotes.getValue();
                    }
            }
            if ((dirtyFlags & 0x60002L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.showTopSeparator
                        ViewModelShowTopSeparator = ViewModel.getShowTopSectionSeparator();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, ViewModelShowTopSeparator);


                    if (ViewModelShowTopSeparator != null) {
                        // read ViewModel.showTopSeparator.getValue()
                        ViewModelShowTopSeparatorA_4GetValue = (Boolean) ViewModelShowTopSeparator.getValue();
                    }
            }
            if ((dirtyFlags & 0x60004L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.showNotesSeparator
                        ViewModelShowNotesSeparator = ViewModel.getShowNotesSeparator();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, ViewModelShowNotesSeparator);


                    if (ViewModelShowNotesSeparator != null) {
                        // read ViewModel.showNotesSeparator.getValue()
                        ViewModelShowNotesSeparatorA_4GetValue = (Boolean) ViewModelShowNotesSeparator.getValue();
                    }
            }
            if ((dirtyFlags & 0x60008L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.contactEmail
                        ViewModelContactEmail = ViewModel.getContactEmailCellView();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 3, ViewModelContactEmail);


                    if (ViewModelContactEmail != null) {
                        // read ViewModel.contactEmail.getValue()
                        ViewModelContactEmailGetValue = (CardDetailsState) ViewModelContactEmail.getValue();
                    }
            }
            if ((dirtyFlags & 0x60010L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.creationNumber
                        ViewModelCreationNumber = ViewModel.getCreationNumberCellView();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 4, ViewModelCreationNumber);


                    if (ViewModelCreationNumber != null) {
                        // read ViewModel.creationNumber.getValue()
                        ViewModelCreationNumberGetValue = (CardDetailsState) ViewModelCreationNumber.getValue();
                    }
            }
            if ((dirtyFlags & 0x60020L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.contactName
                        ViewModelContactName = ViewModel.getContactNameCellView();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 5, ViewModelContactName);


                    if (ViewModelContactName != null) {
                        // read ViewModel.contactName.getValue()
                        ViewModelContactNameGetValue = (CardDetailsState) ViewModelContactName.getValue();
                    }
            }
            if ((dirtyFlags & 0x60080L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.showBottomSeparator
                        ViewModelShowBottomSeparator = ViewModel.getShowClaimsSectionSeparator();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 7, ViewModelShowBottomSeparator);


                    if (ViewModelShowBottomSeparator != null) {
                        // read ViewModel.showBottomSeparator.getValue()
                        ViewModelShowBottomSeparatorA_4GetValue = (Boolean) ViewModelShowBottomSeparator.getValue();
                    }
            }
            if ((dirtyFlags & 0x60100L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.onlineClaims
                        ViewModelOnlineClaims = ViewModel.getOnlineClaimsCell();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 8, ViewModelOnlineClaims);


                    if (ViewModelOnlineClaims != null) {
                        // read ViewModel.onlineClaims.getValue()
                        ViewModelOnlineClaimsGetValue = (CardDetailsState) ViewModelOnlineClaims.getValue();
                    }
            }
            if ((dirtyFlags & 0x60200L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.contactPhone
                        ViewModelContactPhone = ViewModel.getContactPhoneCellView();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 9, ViewModelContactPhone);


                    if (ViewModelContactPhone != null) {
                        // read ViewModel.contactPhone.getValue()
                        ViewModelContactPhoneGetValue = (CardDetailsState) ViewModelContactPhone.getValue();
                    }
            }
            if ((dirtyFlags & 0x60400L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.insuranceNumber
                        ViewModelInsuranceNumber = ViewModel.getInsuranceNumberCellView();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 10, ViewModelInsuranceNumber);


                    if (ViewModelInsuranceNumber != null) {
                        // read ViewModel.insuranceNumber.getValue()
                        ViewModelInsuranceNumberGetValue = (CardDetailsState) ViewModelInsuranceNumber.getValue();
                    }
            }
            if ((dirtyFlags & 0x60800L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.kind
                        ViewModelKindViewModel = ViewModel.getKindCellView();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 11, ViewModelKindViewModel);


                    if (ViewModelKindViewModel != null) {
                        // read ViewModel.kind.getValue()
                        ViewModelKindViewModelGetValue = (CardDetailsState) ViewModelKindViewModel.getValue();
                    }
            }
            // Unlike the other flows, this value is needed both boxed and as a primitive;
            // safeUnbox turns a null Boolean into false.
            if ((dirtyFlags & 0x62000L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.showContactPerson
                        ViewModelShowContactPerson = ViewModel.getShowContactPerson();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 13, ViewModelShowContactPerson);


                    if (ViewModelShowContactPerson != null) {
                        // read ViewModel.showContactPerson.getValue()
                        ViewModelShowContactPersonA_4GetValue = (Boolean) ViewModelShowContactPerson.getValue();
                    }


                    // read safeUnbox(ViewModel.showContactPerson.getValue())
                    ViewModelShowContactPersonBoolean0 = ViewDataBinding.safeUnbox(ViewModelShowContactPersonA_4GetValue);
            }
            // The boxed value goes to contactSection and the unboxed one to the divider, so a null
            // value reaches setFlag as null but makes the divider adapter see false.
            if ((dirtyFlags & 0x64000L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.hasOnlineClaims
                        ViewModelHasOnlineClaims = ViewModel.getHasOnlineClaims();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 14, ViewModelHasOnlineClaims);


                    if (ViewModelHasOnlineClaims != null) {
                        // read ViewModel.hasOnlineClaims.getValue()
                        ViewModelHasOnlineClaimsA_4GetValue = (Boolean) ViewModelHasOnlineClaims.getValue();
                    }


                    // read safeUnbox(ViewModel.hasOnlineClaims.getValue())
                    ViewModelHasOnlineClaimsBoolean0 = ViewDataBinding.safeUnbox(ViewModelHasOnlineClaimsA_4GetValue);
            }
            // This flow's value is a CardImageViewModel rather than a CardDetailsState.
            if ((dirtyFlags & 0x68000L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.shareActionState
                        ViewModelShareActionState = ViewModel.getShareActionView();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 15, ViewModelShareActionState);


                    if (ViewModelShareActionState != null) {
                        // read ViewModel.shareActionState.getValue()
                        ViewModelShareActionStateGetValue = (CardImageViewModel) ViewModelShareActionState.getValue();
                    }
            }
            // The mask 0x70000 is the slot-16 bit 0x10000 together with 0x60000.
            if ((dirtyFlags & 0x70000L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.claimsHotline
                        ViewModelClaimsHotline = ViewModel.getClaimsHotlineCell();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 16, ViewModelClaimsHotline);


                    if (ViewModelClaimsHotline != null) {
                        // read ViewModel.claimsHotline.getValue()
                        ViewModelClaimsHotlineGetValue = (CardDetailsState) ViewModelClaimsHotline.getValue();
                    }
            }
        }
        // Each apply block tests the same mask as the read block that fills its value, so a child
        // is only written with a value read in this pass, never with a leftover default.
        if ((dirtyFlags & 0x60400L) != 0) {

            this.firstItem.setViewModel(ViewModelInsuranceNumberGetValue);
        }
        if ((dirtyFlags & 0x60010L) != 0) {

            this.secondItem.setViewModel(ViewModelCreationNumberGetValue);
        }
        if ((dirtyFlags & 0x68000L) != 0) {

            this.imageSection.setViewModel(ViewModelShareActionStateGetValue);
        }
        // Both targets take their value from the slot-14 flow, so they always change together.
        if ((dirtyFlags & 0x64000L) != 0) {

            this.contactSection.setFlag(ViewModelHasOnlineClaimsA_4GetValue);
            BindingAdapters.setInvertedBooleanVisibility(this.divider, ViewModelHasOnlineClaimsBoolean0);
        }
        // Runs only on full invalidation, so these constant flags and the header title are not
        // rewritten by setViewModel or by a flow emission; the title string is fetched from
        // resources here each time.
        if ((dirtyFlags & 0x40000L) != 0) {

            this.firstProperty.setFlag(true);
            this.secondProperty.setFlag(true);
            this.eighthProperty.setFlag(true);
            this.headerCell.setTitle(getRoot().getResources().getString(StringResources.contact_person_header));
        }
        if ((dirtyFlags & 0x60800L) != 0) {

            this.thirdSeparator.setViewModel(ViewModelKindViewModelGetValue);
        }
        if ((dirtyFlags & 0x60002L) != 0) {

            this.fourthProperty.setFlag(ViewModelShowTopSeparatorA_4GetValue);
        }
        if ((dirtyFlags & 0x70000L) != 0) {

            this.fifthSeparator.setViewModel(ViewModelClaimsHotlineGetValue);
        }
        if ((dirtyFlags & 0x60100L) != 0) {

            this.sixthSeparator.setViewModel(ViewModelOnlineClaimsGetValue);
        }
        if ((dirtyFlags & 0x60080L) != 0) {

            this.seventhProperty.setFlag(ViewModelShowBottomSeparatorA_4GetValue);
        }
        if ((dirtyFlags & 0x60001L) != 0) {

            this.ninthSeparator.setViewModel(ViewModelNotesGetValue);
        }
        // rootLayout holds the six group-1 includes, so this one call governs the visibility of
        // the whole contact block.
        if ((dirtyFlags & 0x62000L) != 0) {

            BindingAdapters.setBooleanVisibility(this.rootLayout, ViewModelShowContactPersonBoolean0);
        }
        if ((dirtyFlags & 0x60020L) != 0) {

            this.tenthSeparator.setViewModel(ViewModelContactNameGetValue);
        }
        if ((dirtyFlags & 0x60200L) != 0) {

            this.eleventhSeparator.setViewModel(ViewModelContactPhoneGetValue);
        }
        if ((dirtyFlags & 0x60008L) != 0) {

            this.twelfthSeparator.setViewModel(ViewModelContactEmailGetValue);
        }
        if ((dirtyFlags & 0x60004L) != 0) {

            this.thirteenthProperty.setFlag(ViewModelShowNotesSeparatorA_4GetValue);
        }
        // Runs after every child has received its new variables in this pass, so each child's own
        // pending bindings run with the values just set.
        executeBindingsOn(imageSection);
        executeBindingsOn(firstProperty);
        executeBindingsOn(firstItem);
        executeBindingsOn(secondProperty);
        executeBindingsOn(secondItem);
        executeBindingsOn(thirdSeparator);
        executeBindingsOn(fourthProperty);
        executeBindingsOn(fifthSeparator);
        executeBindingsOn(sixthSeparator);
        executeBindingsOn(seventhProperty);
        executeBindingsOn(eighthProperty);
        executeBindingsOn(headerCell);
        executeBindingsOn(tenthSeparator);
        executeBindingsOn(eleventhSeparator);
        executeBindingsOn(twelfthSeparator);
        executeBindingsOn(thirteenthProperty);
        executeBindingsOn(ninthSeparator);
        executeBindingsOn(contactSection);
    }
}
