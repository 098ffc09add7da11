// Stand-in for Umeng share SDK's UMWeb (a web page to share), under the obfuscated name the app
// uses, com.umeng.socialize.media.f: b(String) = setTitle, a(String) = setDescription,
// a(UMImage) = setThumb.
package com.umeng.socialize.media;

public class f {

    public f(String url) {
    }

    public void b(String title) {
    }

    public void a(String description) {
    }

    public void a(UMImage thumb) {
    }
}
