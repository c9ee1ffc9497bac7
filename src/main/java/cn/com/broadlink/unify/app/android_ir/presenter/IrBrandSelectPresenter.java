package cn.com.broadlink.unify.app.android_ir.presenter;

import cn.com.broadlink.unify.app.android_ir.view.IIrBrandSelectView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.ircode.BLIRCodeManager;
import cn.com.broadlink.unify.libs.ircode.data.GetIrBrandListResult;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRBrandInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The brands of an appliance type: fetched from the IR code library and kept on the phone per
 * type and language, then read from there (popular ones, by first letters, and the others).
 */
public class IrBrandSelectPresenter extends IBasePresenter<IIrBrandSelectView> {

    private final BLIRCodeManager mIRCodeManager;
    private final DBIRCodeHelper mDBIRCodeHelper = new DBIRCodeHelper();

    public IrBrandSelectPresenter(BLIRCodeManager irCodeManager) {
        mIRCodeManager = irCodeManager;
    }

    /** Fetches the library's brands of the type and keeps them instead of the old ones. */
    public void loadBrandList(final int type) {
        addDisposable(mIRCodeManager.getBrandList(type)
                .map(new Function<GetIrBrandListResult, Boolean>() {
                    @Override
                    public Boolean apply(GetIrBrandListResult result) {
                        return result.isSuccess() && mDBIRCodeHelper.saveBrandList(result.brands, type);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean kept) {
                        if (isViewAttached()) {
                            getMvpView().onBrandListLoaded(kept);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (isViewAttached()) {
                            getMvpView().onBrandListLoaded(false);
                        }
                    }
                }));
    }

    /** See DBIRCodeHelper.getBrandList. */
    public List<IRBrandInfo> brandList(int type, String letters, boolean hot) {
        return mDBIRCodeHelper.getBrandList(type, letters, hot);
    }
}
