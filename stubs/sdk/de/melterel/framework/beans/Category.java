// Stand-in for a bean of the Melterel coupon framework (see de/melterel/framework/MelterelManager.java).
package de.melterel.framework.beans;

import com.google.gson.annotations.Expose;

public class Category {
    @Expose
    private int id;
    @Expose
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
