package cn.com.broadlink.unify.libs.logger;

/**
 * Logger levels: each higher level logs one more kind, from errors alone (ERROR) to everything
 * (DEBUG); NONE logs nothing.
 */
public final class BLLogLevel {

    public static final int NONE  = 0;
    public static final int ERROR = 1;
    public static final int WARN  = 2;
    public static final int INFO  = 3;
    public static final int DEBUG = 4;

    private BLLogLevel() {
    }
}
