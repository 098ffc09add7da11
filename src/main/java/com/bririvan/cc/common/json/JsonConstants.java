/*
 * Holds one shared key string so every user of it spells the key identically.
 */
package com.bririvan.cc.common.json;

public class JsonConstants {

    public static final String jsonDataKey = "key_jsondata";

}
