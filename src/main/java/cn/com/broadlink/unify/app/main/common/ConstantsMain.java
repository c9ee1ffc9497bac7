package cn.com.broadlink.unify.app.main.common;

/**
 * Constants of the home screen.
 */
public class ConstantsMain {

    /** Product categories (first part of a profile's service) that count as lamps for one-key lights. */
    public static final String[] LAMPSRVS = {"lamp"};
}
