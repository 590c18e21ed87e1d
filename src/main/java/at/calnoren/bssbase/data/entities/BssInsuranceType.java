package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Catalog insurance type.
 */

@SuppressWarnings("unused")
@DatabaseTable(tableName = "InsuranceType")
public final class BssInsuranceType extends BssCatalogElementType {

  /**
   * Serial version uid.
   */
  public static final long serialVersionUID = 5623287421176465423L;

  /**
   * The reportUrl of the insurance type.
   */
  @DatabaseField(columnName = "reportUrl")
  @SerializedName("reportUrl")
  private String reportUrl;

  /**
   * The service hotline of the insurance type.
   */
  @DatabaseField(columnName = "serviceHotline")
  @SerializedName("serviceHotline")
  private String serviceHotline;

  /**
   * @return the insurance type report URL.
   */
  public String getReportUrl() {
    // Both fields are mapped twice, and the JSON key and the ORMLite column share a name; renaming
    // only one side splits stored from received data.
    return this.reportUrl;
  }

  /**
   * @return the insurance type service hotline.
   */
  public String getServiceHotline() {
    return this.serviceHotline;
  }

  /**
   * @param value the insurance type report URL to set.
   */
  public void setReportUrl(final String value) {
    this.reportUrl = value;
  }

  /**
   * @param value the insurance type service hotline to set.
   */
  public void setServiceHotline(final String value) {
    // Stored as given, null included; no format check is made on the hotline.
    this.serviceHotline = value;
  }

}
