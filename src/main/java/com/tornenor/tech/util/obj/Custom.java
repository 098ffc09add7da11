/*
 * Holds public fields for an image as a drawable and as a link, plus a type number, description
 * and link.
 */
package com.tornenor.tech.util.obj;

import android.graphics.drawable.Drawable;

public class Custom {
    public Drawable image;
    public String imageLink;
    public int type;
    public String description;
    public String link;

    public Custom() {
    }
}
