// Stand-in for Highlight's zhy.com.highlight.interfaces.HighLightInterface (library not on Maven
// Central), under the obfuscated name the app uses, zhy.com.highlight.a.a_2.
package zhy.com.highlight.a;

public interface a_2 {
    /** OnLayoutCallback: a() = onLayouted(), called once the anchor view has been laid out. */
    interface b {
        void a();
    }
}
