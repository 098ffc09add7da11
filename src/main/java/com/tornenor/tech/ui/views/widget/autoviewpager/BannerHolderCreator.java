package com.tornenor.tech.ui.views.widget.autoviewpager;

/**
 * Supplies the holder (a {@link BannerHolder}) for each banner page.
 */
public interface BannerHolderCreator {

    Object createHolder();
}
