package o2;

/**
 * Stand-in for the ads SDK's initialisation listener of a settings manager.
 */
public final class u2_2 {

    public final v2_2 manager;

    public u2_2(v2_2 manager) {
        this.manager = manager;
    }
}
