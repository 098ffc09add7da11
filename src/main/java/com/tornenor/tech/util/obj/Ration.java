package com.tornenor.tech.util.obj;

/**
 * One ad network entry of a place's configuration. key and key2 are the network's app id and
 * position id; typeKey (type + suffix) selects the adapter, suffixKey (parentKey + suffix) the
 * place.
 */
public class Ration {
    public String nid;
    public int type;
    public String name;
    public int weight;
    public int priority;
    public String key;
    public String key2;
    public String key3;
    public String logo;

    public String parentKey;
    public String suffixKey;
    public String typeKey;
    public String startReportUrl;

    public Ration() {
    }
}
