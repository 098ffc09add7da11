package com.tornenor.tech.util.obj;

/**
 * The place-wide options of a configuration: rotation cycle, report host and the colours of the ad
 * layout.
 */
public class Extra {
    public int cycleTime;
    public int locationOn;
    public int transition;
    public String report;
    public int bgRed;
    public int bgGreen;
    public int bgBlue;
    public int bgAlpha;
    public int fgRed;
    public int fgGreen;
    public int fgBlue;
    public int fgAlpha;

    public Extra() {
    }
}
