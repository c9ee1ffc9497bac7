/*
 * Loads the group categories and, for one chosen category, finds which of its group products the
 * family's devices can join. getGroupCategoryList and getGroupPidList both take the country code
 * from the app config, or else from the current family, and then run a product-service request on
 * the io scheduler with results delivered on the main thread. In getGroupPidList the map step
 * filters the category's products and splits them by protocol: the pids of non-"18" products
 * become the match set, and the "18" products become the candidates. filterSupportGroupDevice then
 * sorts cached room devices under those candidates. The resulting state "success", "not_match" or
 * "fail" picks the view callback. mLoadingCategory is shared across calls and stops a second
 * request for a category while one is still in flight.
 */
package cn.com.broadlink.unify.app.device_group.presenter;

import android.text.TextUtils;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.device_group.data.DeviceGroupProductData;
import cn.com.broadlink.unify.app.device_group.view.IGroupTypeView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.BLProductProfileParser;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.GetCategoryResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.GetProductListResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetCategoryList;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductList;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupTypePresenter extends IBasePresenter<IGroupTypeView> {
    public static String TAG = "Group";

    public BLEndpointDataManager mBLEndpointDataManger;
    public BLRoomDataManager     mRoomDataManager;

    /**
     * Holds the ids of categories whose product request is running. An id is added just before the
     * request starts and is removed only in onError or onComplete, so it blocks repeat calls until
     * the stream ends.
     */
    public List<String> mLoadingCategory = new ArrayList<>();

    public GroupTypePresenter(BLEndpointDataManager endpointDataManager,
                              BLRoomDataManager roomDataManager) {
        this.mBLEndpointDataManger = endpointDataManager;
        this.mRoomDataManager = roomDataManager;
    }


    /**
     * Keeps a product when its mappid is empty or equals its own pid, and drops any product whose
     * mappid names another pid. For example, pid A with mappid "" is kept, pid A with mappid A is
     * kept, and pid B with mappid A is dropped. A null input gives an empty list, never null.
     */
    private ArrayList<BLProductInfo> filterProduct(List<BLProductInfo> productList) {
        ArrayList<BLProductInfo> filterList = new ArrayList<>();

        if (productList != null) {
            for (int i = 0; i < productList.size(); i++) {
                BLProductInfo product = productList.get(i);

                if (TextUtils.isEmpty(product.getMappid())) {
                    filterList.add(product);
                } else if (product.getMappid().equals(product.getPid())) {
                    filterList.add(product);
                }
            }
        }
        return filterList;
    }

    /**
     * 从产品profile中，获取对应的功能点列表
     *
     * @param productProfile 产品profile
     * @return 功能点列表。
     */
    private List<String> getFunctionByProfile(String productProfile) {
        // Only the first suid's interface list is used. The result is null when the profile does
        // not parse or has no suids.
        BLProductProfileInfo productProfileInfo = BLProductProfileParser.parseObject(productProfile);

        if (productProfileInfo != null) {
            List<BLProductProfileInfo.SuidInfo> suidInfoList = productProfileInfo.getSuids();
            if (suidInfoList != null && suidInfoList.size() > 0) {
                return suidInfoList.get(0).getIntfsList();
            }
        }
        return null;
    }

    /**
     * Looks up a device pid's interface list the same way as getFunctionByProfile. The profile
     * comes from the product cache when the pid is cached, and from the local profile store
     * otherwise. A cached product whose profile fails to parse gives null; it does not fall back
     * to the local profile.
     */
    private List<String> getFunctionsByPid(String pid) {
        BLProductProfileInfo profileInfo = null;
        //先从产品缓存中寻找
        BLProductInfo productInfo = ProductDataCacheProvider.getInstance().productInfo(pid);
        if (productInfo != null) {
            profileInfo = BLProductProfileParser.parseObject(productInfo.getProfile());
        } else { //缓存中找不到，再从本地profile中寻找
            profileInfo = EndpointProfileTools.profileInfoByPid(pid);
        }

        if (profileInfo != null) {
            List<BLProductProfileInfo.SuidInfo> suidInfoList = profileInfo.getSuids();
            if (suidInfoList != null && suidInfoList.size() > 0) {
                return suidInfoList.get(0).getIntfsList();
            }
        }
        return null;
    }

    /**
     * 按产品pid归类支持该群组产品的设备
     *
     * @param productList 产品列表
     * @param matchPidArray 产品pid数组
     * @return 成员列表. pid对应成员设备列表
     */
    public Map<String, List<BLEndpointInfo>> filterSupportGroupDevice(ArrayList<BLProductInfo> productList, ArrayList<String> matchPidArray) {
        // 1. 获取设备成员列表，通过组合
        LinkedHashMap<String, List<BLEndpointInfo>> deviceGroupMap = new LinkedHashMap<>();
        // 添加初始分组
        for (BLProductInfo product : productList) {
            // Every candidate starts with an empty list, so each pid is a key even when it gets no
            // members. LinkedHashMap keeps the candidates' order. getGroupPidList later relies on
            // these empty lists to drop unmatched products.
            deviceGroupMap.put(product.getPid(), new ArrayList<BLEndpointInfo>());
        }

        // Only devices listed under a cached room are examined.
        List<BLRoomInfo> roomList = mRoomDataManager.roomCacheList();

        // 设备匹配循环
        for (BLRoomInfo roomInfo : roomList) {
            List<BLEndpointInfo> subList = mBLEndpointDataManger.endpointCacheListByRoom(roomInfo.getRoomid());
            if (subList != null && subList.size() > 0) {
                for (BLEndpointInfo subEndpointInfo : subList) {
                    String subProductId = subEndpointInfo.getProductId();
                    // 判断是否和产品匹配的pid匹配上了
                    if (subEndpointInfo.getDevicetypeFlag() != 2 && matchPidArray.contains(subProductId)) {
                        // 2.1 获取匹配的pid设备的功能点列表
                        List<String> childFunctions = getFunctionsByPid(subProductId);
                        // A device counts only if its type flag is not 2, its pid is in the match
                        // set, and it has a non-empty interface list. One device can join several
                        // products. For example, a device with [a,b,c] joins a product that needs
                        // [a,b] but not one that needs [a,d].
                        if (childFunctions != null && !childFunctions.isEmpty()) {
                            // 2.2 遍历产品，获取产品的功能点列表
                            for (BLProductInfo product : productList) {
                                // Each candidate's profile is parsed again for every qualifying
                                // device. A candidate whose profile gives null never gets members,
                                // while an empty interface list matches every qualifying device,
                                // because containsAll on an empty list is true.
                                List<String> productFunctions = getFunctionByProfile(product.getProfile());

                                // 2.3 判断family设备是否支持产品的所有功能点
                                if (productFunctions != null && childFunctions.containsAll(productFunctions)) {
                                    BLLogUtils.i(TAG, "添加设备到群组下产品子列表，产品名 = " + product.getName() + " ,产品pid = " + product.getPid() + " ,\n 设备名 = " + subEndpointInfo.getFriendlyName() + " ,设备pid = " + subProductId);
                                    List<BLEndpointInfo> memberList = deviceGroupMap.get(product.getPid());
                                    if (memberList != null) {
                                        memberList.add(subEndpointInfo);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        return deviceGroupMap;
    }

    /**
     * 获取群组分类列表
     */
    public void getGroupCategoryList(List<String> protocols) {
        ParamGetCategoryList paramGetCategoryList = new ParamGetCategoryList();
        paramGetCategoryList.setProtocols(protocols);

        String countryCode;
        // A configured default country code wins. Without one, the current family's code is used,
        // and with no current family the method returns before any request and without touching
        // the view.
        if (TextUtils.isEmpty(AppFunctionConfigs.defaultCountryCode)) {
            //使用当前家庭的国家码
            CurtFamilyInfo curtFamilyInfo = BLFamilyCacheHelper.curtFamilyInfo();
            if (curtFamilyInfo == null) {
                BLLogUtils.e(TAG, "getGroupCategoryList no valid country code");
                return;
            }
            countryCode = curtFamilyInfo.getCountryCode();
        } else {
            countryCode = AppFunctionConfigs.defaultCountryCode;
        }

        IProductService.Creater.newService(false)
                .productCategoryList(countryCode, paramGetCategoryList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCategoryResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator is shown only when a view is attached at
                        // subscription time.
                        if (isViewAttached())
                            getMvpView().showLoading();
                    }

                    @Override
                    public void onNext(GetCategoryResult result) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().dismissLoading();
                        // dismissLoading has already run, so every branch below ends with loading
                        // hidden.
                        if (result != null && result.isSuccess()) {
                            getMvpView().updateView(result.getCategorylist());
                        } else if (result != null && result.getError() == -14054) {
                            //-14054错误码按无分类处理
                            getMvpView().updateView(null);
                        } else {
                            // This branch also handles a null result, which is passed to
                            // errorMsgShow as is.
                            BLHttpErrCodeMsgUtils.errorMsgShow(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().dismissLoading();
                            // Transport or parsing failures have no result object, so the generic
                            // message is shown with a null result.
                            BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取群组分类下的产品列表
     */
    public void getGroupPidList(final DeviceGroupProductData productData) {

        // The category id is the key used to detect duplicate requests in mLoadingCategory.
        final String cid = productData.getCategoryId();
        ParamGetProductList paramGetProductList = new ParamGetProductList();
        paramGetProductList.setCategoryid(cid);

        String countryCode;
        if (TextUtils.isEmpty(AppFunctionConfigs.defaultCountryCode)) {
            CurtFamilyInfo familyInfo = BLFamilyCacheHelper.curtFamilyInfo();
            if (familyInfo == null) {
                BLLogUtils.e(TAG, "获取产品列表失败，无有效的country code ");
                return;
            }
            countryCode = familyInfo.getCountryCode();
        } else {
            countryCode = AppFunctionConfigs.defaultCountryCode;
        }

        // The duplicate check comes after country-code resolution, so a missing family returns
        // before the id is registered.
        if (mLoadingCategory.contains(cid) ) {
            BLLogUtils.e(TAG, "getGroupPidList 拒绝重复的网络请求 ");
            return;
        }
        mLoadingCategory.add(cid);

        // Unlike getGroupCategoryList, showLoading is called here without checking isViewAttached.
        getMvpView().showLoading();
        IProductService.Creater.newService(true)
                .productList(countryCode, paramGetProductList)
                .map(new Function<GetProductListResult, DeviceGroupProductData>() {
                    @Override
                    public DeviceGroupProductData apply(GetProductListResult result) throws Exception {
                        // 获取产品列表信息
                        if (result != null && result.isSuccess()) {
                            // This block runs on the io scheduler inside map, and it mutates and
                            // returns the same productData object the caller passed in.
                            ArrayList<BLProductInfo> productList = result.getProductlist();
                            if (productList != null) {
                                BLLogUtils.d(TAG, productData.getName() + "分类下的产品列表个数：" + productList.size());
                            } else {
                                BLLogUtils.d(TAG, productData.getName() + "分类下的产品列表个数：" + "空");
                            }
                            // 1.获取产品中，protocol为18的群组设备
                            productList = filterProduct(productList);
                            // Example: with P1 at protocol "18" and P2, P3 at "1", matchPidArray
                            // becomes [P2,P3] and filterProduct becomes [P1]. Devices with pid P2
                            // or P3 are then tested against P1's interfaces.
                            ArrayList<String> matchPidArray = new ArrayList<>();
                            ArrayList<BLProductInfo> filterProduct = new ArrayList<>();
                            for (BLProductInfo product : productList) {
                                if (!product.getProtocol().equals("18")) {
                                    matchPidArray.add(product.getPid());
                                } else {
                                    filterProduct.add(product);
                                }
                            }

                            // 2. 获取设备成员列表，通过组合
                            Map<String, List<BLEndpointInfo>> deviceGroupMap = filterSupportGroupDevice(filterProduct, matchPidArray);

                            // Only filterProduct is pruned; the map keeps its empty entries and is
                            // stored on productData as is. Removal uses the iterator so the list
                            // can shrink while it is being walked.
                            for (String pid : deviceGroupMap.keySet()) {
                                List<BLEndpointInfo> members = deviceGroupMap.get(pid);
                                if (members == null || members.isEmpty()) {
                                    Iterator<BLProductInfo> iterator = filterProduct.iterator();
                                    while (iterator.hasNext()) {
                                        BLProductInfo product = iterator.next();
                                        if (pid.equals(product.getPid())) {
                                            BLLogUtils.i(TAG, "移除子列表为空的产品，产品名 = " + product.getName());
                                            iterator.remove();
                                        }
                                    }
                                }
                            }

                            // On "not_match" the match map, product list and supported pids are
                            // not written, so productData keeps whatever values it held before.
                            if (filterProduct.isEmpty()) {
                                BLLogUtils.i(TAG, "当前分类下的所有群组内的产品，都未匹配到家庭设备");
                                productData.setProductState("not_match");
                            } else {
                                BLLogUtils.i(TAG, "当前分类下有群组内的产品匹配到家庭设备");
                                productData.setProductState("success");
                                productData.setProductMatchMap(deviceGroupMap);
                                productData.setProductInfoList(filterProduct);
                                productData.setSupportProducts(matchPidArray);
                            }
                        } else {
                            // A null result or an unsuccessful result both give "fail".
                            productData.setProductState("fail");
                        }
                        return productData;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceGroupProductData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeviceGroupProductData result) {
                        if (isViewAttached()) {
                            getMvpView().dismissLoading();

                            // The map step always sets one of these three states, so one callback
                            // runs whenever a view is attached.
                            switch (result.getProductState()) {
                                case "success": {
                                    getMvpView().getProductListSuccess(result);
                                    break;
                                }
                                case "fail": {
                                    getMvpView().getProductListError(result);
                                    break;
                                }
                                case "not_match": {
                                    getMvpView().getProductNoMatch(result);
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the id here lets the same category be requested again after a
                        // failure. The view receives the caller's productData with whatever state
                        // it already had.
                        mLoadingCategory.remove(cid);
                        if (isViewAttached()) {
                            getMvpView().dismissLoading();
                            getMvpView().getProductListError(productData);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onNext leaves the id in place; it is cleared here once the single result
                        // has been delivered.
                        mLoadingCategory.remove(cid);
                    }
                });
    }
}
