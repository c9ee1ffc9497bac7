package cn.com.broadlink.unify.libs.data_logic.ifttt;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.IFTTTService;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.DataLinkageBackground;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.DataLinkageList;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The family's linkages (IFTTT rules). Wraps the cloud linkage service and mirrors each success
 * answer into an in-memory list per family, which the cache methods read (the current family's).
 * Handed to the home page's family data loading.
 */
public class BLIFTTTManager {

    /** family id -> its linkages as last answered or changed; shared by all instances. */
    private static final Map<String, List<IFTTTInfo>> sLinkageCache = new HashMap<>();

    /** The current family's cached linkages; empty before the first load. */
    public List<IFTTTInfo> linkageCacheList() {
        synchronized (sLinkageCache) {
            return new ArrayList<>(cacheList(BLFamilyCacheHelper.curtFamilyID()));
        }
    }

    /** The family's linkages from the cloud, which replace the family's cached list on success. */
    public Observable<BaseDataResult<DataLinkageList>> linkageList(final String familyId) {
        return IFTTTService.Creater.newService().linkageList(familyId).map(new Function<BaseDataResult<DataLinkageList>, BaseDataResult<DataLinkageList>>() {
            @Override
            public BaseDataResult<DataLinkageList> apply(BaseDataResult<DataLinkageList> result) {
                if (result != null && result.isSuccess()) {
                    DataLinkageList data = result.dataInfo(DataLinkageList.class);
                    List<IFTTTInfo> list = new ArrayList<>();
                    if (data != null && data.getLinkages() != null) {
                        list.addAll(data.getLinkages());
                    }
                    synchronized (sLinkageCache) {
                        sLinkageCache.put(key(familyId), list);
                    }
                }
                return result;
            }
        });
    }

    /**
     * Saves the linkage in the current family. A new one (no rule id) gets the id the cloud hands
     * out, set on info.
     */
    public Observable<BaseDataResult<IFTTTInfo>> saveLinkage(final IFTTTInfo info) {
        final String familyId = BLFamilyCacheHelper.curtFamilyID();
        return IFTTTService.Creater.newService(true).saveLinkage(familyId, info).map(new Function<BaseDataResult<IFTTTInfo>, BaseDataResult<IFTTTInfo>>() {
            @Override
            public BaseDataResult<IFTTTInfo> apply(BaseDataResult<IFTTTInfo> result) {
                if (result != null && result.isSuccess()) {
                    IFTTTInfo saved = result.dataInfo(IFTTTInfo.class);
                    if (saved != null && saved.getRuleid() != null) {
                        info.setRuleid(saved.getRuleid());
                    }
                    synchronized (sLinkageCache) {
                        // An edited linkage keeps its place in the list, a new one goes last.
                        List<IFTTTInfo> list = cacheList(familyId);
                        int index = indexOf(list, info.getRuleid());
                        if (index >= 0) {
                            list.set(index, info);
                        } else {
                            list.add(info);
                        }
                    }
                }
                return result;
            }
        });
    }

    /** Switches the linkage on (1) or off (0); the cached linkage follows on success. */
    public Observable<BaseDataResult> enableLinkage(final IFTTTInfo info, final int enable) {
        Map<String, Object> body = new HashMap<>();
        body.put("ruleid", info.getRuleid());
        body.put("enable", enable);
        return IFTTTService.Creater.newService(true).enableLinkage(BLFamilyCacheHelper.curtFamilyID(), body).map(new Function<BaseDataResult, BaseDataResult>() {
            @Override
            public BaseDataResult apply(BaseDataResult result) {
                if (result != null && result.isSuccess()) {
                    info.setEnable(enable);
                }
                return result;
            }
        });
    }

    public Observable<BaseDataResult> deleteLinkage(final String ruleId) {
        final String familyId = BLFamilyCacheHelper.curtFamilyID();
        Map<String, Object> body = new HashMap<>();
        body.put("ruleid", ruleId);
        return IFTTTService.Creater.newService(true).deleteLinkage(familyId, body).map(new Function<BaseDataResult, BaseDataResult>() {
            @Override
            public BaseDataResult apply(BaseDataResult result) {
                if (result != null && result.isSuccess()) {
                    synchronized (sLinkageCache) {
                        List<IFTTTInfo> list = cacheList(familyId);
                        int index = indexOf(list, ruleId);
                        if (index >= 0) {
                            list.remove(index);
                        }
                    }
                }
                return result;
            }
        });
    }

    /** Uploads a background picture file; the answer tells its URL. */
    public Observable<BaseDataResult<DataLinkageBackground>> uploadBackground(File file) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("picdata", file.getName(), body);
        return IFTTTService.Creater.newService(true).uploadBackground(BLFamilyCacheHelper.curtFamilyID(), part);
    }

    private static List<IFTTTInfo> cacheList(String familyId) {
        List<IFTTTInfo> list = sLinkageCache.get(key(familyId));
        if (list == null) {
            list = new ArrayList<>();
            sLinkageCache.put(key(familyId), list);
        }
        return list;
    }

    private static String key(String familyId) {
        return familyId == null ? "" : familyId;
    }

    private static int indexOf(List<IFTTTInfo> list, String ruleId) {
        for (int i = 0; i < list.size(); i++) {
            if (ruleId != null && ruleId.equals(list.get(i).getRuleid())) {
                return i;
            }
        }
        return -1;
    }
}
