/*
 * Decides whether a launch-screen operation picture is shown, from what an earlier start saved
 * under the app's files folder. init starts a background fetch of the cloud's current operation
 * and then reads the saved info file at once, so it usually returns what an earlier fetch saved.
 * The fetch either deletes the info file when the cloud has no picture, or downloads the picture
 * and then writes the info file with the local picture path.
 */
package cn.com.broadlink.unify.libs.data_logic.operation;

import android.content.Context;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.common.AppCommonService;
import cn.com.broadlink.unify.libs.data_logic.operation.data.AppLaunchInfo;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The launch-screen operation picture. The cloud's current one is fetched in the background and
 * its picture saved locally, to be shown from the next start on; no operation on the cloud
 * removes the saved one.
 */
public class BLAppOperationManager {

    /**
     * The info file and the picture sit together in this subfolder; the picture name is fixed, so
     * each save overwrites the previous picture.
     */
    public static final String FOLDER = "operation";
    public static final String INFO_FILE = "launch_info.json";
    public static final String PICTURE_FILE = "launch_picture";

    public final File mFolder;

    public BLAppOperationManager(Context context) {
        mFolder = new File(context.getFilesDir(), FOLDER);
    }

    /**
     * Starts the refresh from the cloud and returns the saved operation when its picture is
     * there and now is within its show time; else null.
     */
    public AppLaunchInfo init() {
        refresh();
        AppLaunchInfo info = savedInfo();
        // The info is only shown when its saved path still points to a file, so a lost or
        // never-written picture hides it.
        if (info == null || TextUtils.isEmpty(info.getLaunchPicture()) || !new File(info.getLaunchPicture()).isFile()) {
            return null;
        }
        long now = System.currentTimeMillis();
        // A bound of 0 or less is open. For example, start 1000 and end 2000 give null at now 2500
        // and the info at 1500; start 0 and end 2000 also show it at now 10.
        if ((info.getStartTime() > 0 && now < info.getStartTime()) || (info.getEndTime() > 0 && now > info.getEndTime())) {
            return null;
        }
        return info;
    }

    private AppLaunchInfo savedInfo() {
        File file = new File(mFolder, INFO_FILE);
        if (!file.isFile()) {
            return null;
        }
        try {
            // A parse error is logged and treated as no saved info.
            return JSON.parseObject(BLFileIOUtils.readFile2String(file.getAbsolutePath()), AppLaunchInfo.class);
        } catch (Exception e) {
            BLLogUtils.e("BLAppOperationManager", "read", e);
            return null;
        }
    }

    private void refresh() {
        AppCommonService.Creater.newService().launchInfo()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseDataResult<AppLaunchInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseDataResult<AppLaunchInfo> result) {
                        if (result == null || !result.isSuccess()) {
                            return;
                        }
                        AppLaunchInfo info = result.dataInfo(AppLaunchInfo.class);
                        try {
                            if (info == null || TextUtils.isEmpty(info.getPicture())) {
                                // The cloud has no operation now: nothing is shown any more.
                                new File(mFolder, INFO_FILE).delete();
                            } else {
                                save(info);
                            }
                        } catch (IOException e) {
                            BLLogUtils.e("BLAppOperationManager", "save", e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        BLLogUtils.e("BLAppOperationManager", "refresh", e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The picture is fully written before the info file, so the info file names a local picture
     * only after a complete download. A failed download throws before the picture file is opened,
     * leaving the previous picture and info in place.
     */
    private void save(AppLaunchInfo info) throws IOException {
        if (!mFolder.isDirectory() && !mFolder.mkdirs()) {
            throw new IOException("no folder " + mFolder);
        }
        File picture = new File(mFolder, PICTURE_FILE);
        Request request = new Request.Builder().url(AppServiceFactory.urlCorrect(info.getPicture())).build();
        // execute blocks until the response arrives; refresh calls this from its io-scheduled
        // subscription.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("picture download failed: " + response.code());
            }
            byte[] bytes = response.body().bytes();
            try (OutputStream out = new FileOutputStream(picture)) {
                out.write(bytes);
            }
        }
        // launchPicture gets the absolute local path that init checks with isFile.
        info.setLaunchPicture(picture.getAbsolutePath());
        BLFileIOUtils.writeFileFromString(new File(mFolder, INFO_FILE).getAbsolutePath(), JSON.toJSONString(info));
    }
}
