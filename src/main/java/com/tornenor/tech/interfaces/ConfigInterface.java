package com.tornenor.tech.interfaces;

import com.tornenor.tech.util.obj.AdRation;

import java.util.List;

/**
 * Results of loading the ad configuration: first what is cached, then what the config server
 * answered, or the reason it failed.
 */
public interface ConfigInterface {

    void onConfigLoadedFromCache(List<AdRation> cacheRations);

    void onConfigLoadedFromInternet(List<AdRation> inetRations);

    void onConfigLoadedFialed(String errorMessage);
}
