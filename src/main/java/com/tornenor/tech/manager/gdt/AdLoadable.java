/*
 * Anything that can start loading an ad.
 */
package com.tornenor.tech.manager.gdt;

public interface AdLoadable {

    void loadAd();
}
