// Stand-in for a bean of the Melterel coupon framework (see de/melterel/framework/MelterelManager.java): the coupon that is
// being redeemed, as its page describes it.
package de.melterel.framework.beans;

public class Coupon {
    private int id;
    private int action;
    private boolean closestLocationAcceptsSticker;
    private int remaining;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public boolean getClosestLocationAcceptsSticker() {
        return closestLocationAcceptsSticker;
    }

    public void setClosestLocationAcceptsSticker(boolean closestLocationAcceptsSticker) {
        this.closestLocationAcceptsSticker = closestLocationAcceptsSticker;
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }
}
