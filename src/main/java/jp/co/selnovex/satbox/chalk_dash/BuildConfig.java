package jp.co.selnovex.satbox.chalk_dash;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
