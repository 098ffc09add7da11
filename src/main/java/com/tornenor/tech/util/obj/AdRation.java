/*
 * Mutable bean holding a key, a suffix, a Context, a fill flag and count, a list of Ration
 * entries, the active Ration, an Extra, an iterator of rollovers and a total weight. Every member
 * is a plain getter or setter, so nothing here keeps the list, total weight, active entry and
 * iterator consistent; callers must keep them in step.
 */
package com.tornenor.tech.util.obj;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

public class AdRation {
    private String suffix;
    private Context contextReference;
    private boolean hasAdFill;
    private int adCount;
    private Ration activeRation;
    private String key;
    /**
     * Exposed as getRation and setRation; the same list reference is stored and returned, with no
     * copy.
     */
    private List<Ration> rationList;
    private Extra extra;
    /**
     * Starts at zero and changes only through setTotalWeight; nothing here sums it from the Ration
     * list.
     */
    private double totalWeight = 0.0D;


    /**
     * getRollovers returns the same iterator each time, so advancing it through one call also
     * moves it for every later caller.
     */
    private Iterator<Ration> rollovers;

    public AdRation() {
    }

    public String getSuffix() {
        return this.suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getAdCount() {
        return this.adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public Context getContextReference() {
        return this.contextReference;
    }

    public void setContextReference(Context contextReference) {
        this.contextReference = contextReference;
    }

    public boolean isHasAdFill() {
        return this.hasAdFill;
    }

    public void setHasAdFill(boolean hasAdFill) {
        this.hasAdFill = hasAdFill;
    }

    public Ration getActiveRation() {
        return this.activeRation;
    }

    public void setActiveRation(Ration activeRation) {
        this.activeRation = activeRation;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<Ration> getRation() {
        return this.rationList;
    }

    public void setRation(List<Ration> rationList) {
        this.rationList = rationList;
    }

    public Extra getExtra() {
        return this.extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public double getTotalWeight() {
        return this.totalWeight;
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public Iterator<Ration> getRollovers() {
        return this.rollovers;
    }

    public void setRollovers(Iterator<Ration> rollovers) {
        this.rollovers = rollovers;
    }
}
