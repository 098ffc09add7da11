// Stand-in for the JPush SDK's cn.jpush.android.api.JPushMessage (the result of a tag/alias operation).
package cn.jpush.android.api;

import java.io.Serializable;

public class JPushMessage implements Serializable {
    private String alias;

    public String getAlias() {
        return alias;
    }
}
