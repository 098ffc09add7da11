// Stand-in for Highlight's zhy.com.highlight.interfaces.HighLightInterface (library not on Maven
// Central).
package zhy.com.highlight.interfaces;

public interface HighLightInterface {
    /** Called once the anchor view has been laid out. */
    interface OnLayoutCallback {
        void onLayouted();
    }
}
