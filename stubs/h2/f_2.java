// Stand-in for the ads SDK's AdSize (the service's own library is not part of this app).
package h2;

public final class f_2 {
    /** The standard 320x50 banner. */
    public static final f_2 a = new f_2(320, 50);
    /** The size given when none can be worked out. */
    public static final f_2 i = new f_2(0, 0);

    /** Width and height in dp. */
    public final int width;
    public final int height;
    /** Set for an anchored adaptive banner. */
    public boolean a_6;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
