/*
 * Declares a data-binding base for a country row: a bindable SelectionItem and three views, stored
 * by the constructor, which tells ViewDataBinding to track no local observable fields.
 */
package at.calnoren.mobilepocket.databinding;

public abstract class CountrySettingsBinding extends androidx.databinding.ViewDataBinding {


  // variables
  @androidx.databinding.Bindable
  public at.calnoren.gui.activity.settings.country.SelectionItem country;

  // Views
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView countryName;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout headerLayout;

  /**
   * Parameters take headerLayout before countryName, unlike the field order; subclasses must pass
   * the views in this order.
   */
  public CountrySettingsBinding(androidx.databinding.DataBindingComponent _bindingComponent,
      android.view.View _root,

      androidx.constraintlayout.widget.ConstraintLayout rootLayout,

      android.widget.LinearLayout headerLayout,

      androidx.appcompat.widget.AppCompatTextView countryName) {
    super((Object) _bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.countryName = countryName;
  }

}
