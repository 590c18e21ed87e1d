/*
 * Holds the display state of one catalog entry: the element, its type, two click listeners and an
 * image chosen once at construction. It also has mutable fields such as status, loading,
 * expansion, error text, icon, position, title and name that callers set afterwards. The
 * five-argument constructor first applies the defaults bit mask to its arguments, then stores
 * them, then derives the image from what remains.
 */
package at.calnoren.gui.activity.home.catalogelement;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import at.calnoren.common.image.ImageSize;
import at.calnoren.common.image.ImageSource;
import at.calnoren.gui.activity.home.catalogelement.emptystate.EmptyStateAdapter;
import at.calnoren.gui.activity.home.catalogelement.list.CatalogElementListAdapter.OnCatalogElementClickListener;
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCatalogElementType;
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard;
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement;

@StabilityInferred(parameters = 0)
public class CatalogElementViewModel extends ViewModel {

    @Nullable
    public final ImageSource image;
    /**
     * Starts as ACTIVE and, unlike the final fields, can be changed after construction.
     */
    @NonNull
    public MPCCard.Status status = MPCCard.Status.ACTIVE;

    public boolean isLoading;

    public boolean isExpanded;

    @Nullable
    public final MPCCatalogElement catalogElement;
    @Nullable
    public final MPCCatalogElementType elementType;
    @Nullable
    public final OnCatalogElementClickListener listener;
    @Nullable
    public final EmptyStateAdapter.ClickListener emptyStateListener;

    @Nullable
    public String errorMessage;

    /**
     * Boxed so that null can mean no drawable resource has been set.
     */
    @DrawableRes
    public Integer iconRes = null;
    public int position = 0;
    public String title;
    public String name;

    public CatalogElementViewModel() {
        // 15 is binary 1111, so all four mask bits are set and every argument is nulled, which
        // leaves image null as well.
        this(null, null, null, null, 15);
    }

    public CatalogElementViewModel(@Nullable MPCCatalogElement element,
                                   @Nullable OnCatalogElementClickListener listener,
                                   @Nullable MPCCatalogElementType catalogElementType,
                                   @Nullable EmptyStateAdapter.ClickListener emptyStateListener,
                                   int defaults) {
        // Each set bit in defaults replaces the matching argument with null
        if ((defaults & 1) != 0) {
            element = null;
        }
        if ((defaults & 2) != 0) {
            listener = null;
        }
        if ((defaults & 4) != 0) {
            catalogElementType = null;
        }
        if ((defaults & 8) != 0) {
            emptyStateListener = null;
        }
        // Assignment follows the masking, so a set bit wins over a non-null argument; for example,
        // defaults 2 stores a null listener whatever was passed.
        this.catalogElement = element;
        this.listener = listener;
        this.elementType = catalogElementType;
        this.emptyStateListener = emptyStateListener;

        ImageSource img;

        // An element's front image takes priority over its type's, and the type's image is
        // requested at SMALL size.
        if (element != null) {
            img = new ImageSource.CatalogElementImage(element.getFrontImage());
        } else if (catalogElementType != null) {
            img = new ImageSource.Image(catalogElementType.getFrontImage(), ImageSize.SMALL);
        } else {
            img = null;
        }

        this.image = img;
    }


}
