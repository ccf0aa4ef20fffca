package usa.mobile.boostcharge;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
