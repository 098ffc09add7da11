// Stand-in for Umeng share SDK's UMWeb (a web page to share), under the obfuscated name the app
// uses, com.umeng.socialize.media.f: b(String) = setTitle, a(String) = setDescription,
// a(UMImage) = setThumb.
package com.umeng.socialize.media;

public class f {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public f(String url) {
        this.url = url;
    }

    public void b(String title) {
        this.title = title;
    }

    public void a(String description) {
        this.description = description;
    }

    public void a(UMImage thumb) {
        this.thumb = thumb;
    }
}
