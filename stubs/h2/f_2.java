package h2;

/**
 * Stand-in for the ads SDK's ad size in dp: a is the standard banner, i the invalid size, a_6 marks
 * an adaptive size.
 */
public final class f_2 {

    public static final f_2 a = new f_2(320, 50);
    public static final f_2 i = new f_2(0, 0);

    public final int width;
    public final int height;
    public boolean a_6;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
