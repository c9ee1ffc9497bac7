package cn.com.broadlink.unify.common;

/**
 * The country / province / city data of the app, loaded once through an AreaDataLoader with its
 * memory and disk caches.
 */
public final class AppCountryProvider {

    private static volatile AppCountryProvider sInstance;

    private final AreaDataLoader mLoader = new AreaDataLoader.Builder().builder();

    private AppCountryProvider() {
    }

    public static AppCountryProvider getInstance() {
        if (sInstance == null) {
            synchronized (AppCountryProvider.class) {
                if (sInstance == null) {
                    sInstance = new AppCountryProvider();
                }
            }
        }
        return sInstance;
    }

    /** Hands the area data to the listener: from the caches, else downloaded. */
    public void initData(AreaDataLoader.OnCountryDataLoadLister listener) {
        mLoader.load(listener);
    }

    /** Replaces the cached area data with a newly downloaded answer (kept only when it parses). */
    public void refreshData(String countryData) {
        mLoader.toCacheData(countryData);
    }
}
