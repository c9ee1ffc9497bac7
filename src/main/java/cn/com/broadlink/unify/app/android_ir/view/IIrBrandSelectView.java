package cn.com.broadlink.unify.app.android_ir.view;

/**
 * The brand pick of a new phone IR remote.
 */
public interface IIrBrandSelectView {

    /** The library's brands were fetched and kept (kept true) or not; the kept ones are listed. */
    void onBrandListLoaded(boolean kept);
}
