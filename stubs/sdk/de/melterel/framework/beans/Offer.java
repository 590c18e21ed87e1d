// Stand-in for a bean of the Melterel coupon framework (see de/melterel/framework/MelterelManager.java): one coupon offer as
// the server lists it.
package de.melterel.framework.beans;

import com.google.gson.annotations.Expose;

public class Offer {
    @Expose
    private int id;
    @Expose
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
