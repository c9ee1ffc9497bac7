package cn.com.broadlink.unify.libs.data_logic.product.service;

import android.os.Handler;
import android.os.Looper;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductDetail;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.UIResInfo;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

/**
 * Fetches products' UI resource packages (device H5 pages and the device script) from the cloud
 * into the folders the SDK names for the product: entries under "ui/" go to
 * BLLet.Controller.queryUIPath(pid), the entry "script" to BLLet.Controller.queryScriptPath(pid).
 */
public class ProductUIScriptManager {

    /** Result of checkProductIsSupport: the cloud has a UI package for the product. */
    public static final int SUPPORT = 0;
    /** Result of checkProductIsSupport: the cloud has no UI package for the product. */
    public static final int NOT_SUPPORT = 1;
    /** Result of checkProductIsSupport: the cloud could not be asked. */
    public static final int NETWORK_ERROR = 2;

    public interface DownLoadProgressListener {
        /** progress is 0..100. */
        void onProgress(String pid, float progress);

        void onCompleted(String pid, Boolean result);
    }

    private static volatile ProductUIScriptManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static ProductUIScriptManager getInstance() {
        if (sInstance == null) {
            synchronized (ProductUIScriptManager.class) {
                if (sInstance == null) {
                    sInstance = new ProductUIScriptManager();
                }
            }
        }
        return sInstance;
    }

    /** Asks the cloud whether the product has a UI package; answers on the main thread. */
    public Single<Integer> checkProductIsSupport(final String pid) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                try {
                    return cloudUIVersion(pid) != null ? SUPPORT : NOT_SUPPORT;
                } catch (Exception e) {
                    return NETWORK_ERROR;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The version of the product's UI package in the cloud, null when there is none. Blocks; a
     * transport failure throws.
     */
    public String cloudUIVersion(String pid) {
        ParamGetProductDetail param = new ParamGetProductDetail();
        param.setPid(pid);
        BaseDataResult<UIResInfo> result = IProductService.Creater.newService().uiResVersion(param).blockingFirst();
        if (result == null || !result.isSuccess()) {
            return null;
        }
        UIResInfo info = result.dataInfo(UIResInfo.class);
        return info != null ? info.getVersion() : null;
    }

    /**
     * Downloads and unpacks the product's UI package on an io thread. Progress and the result are
     * reported to the listener on the main thread.
     */
    public void downLoadDevUiScript(final String pid, final DownLoadProgressListener listener) {
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                final boolean result = downloadUIRes(pid, listener);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCompleted(pid, result);
                        }
                    }
                });
            }
        });
    }

    /** Downloads and unpacks the product's UI package; blocks. True when it was installed. */
    public boolean downloadUIRes(final String pid, final DownLoadProgressListener listener) {
        ResponseBody body = null;
        try {
            body = IProductService.Creater.newService().uiResDownload(pid).blockingFirst();
            long total = body.contentLength();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            InputStream in = body.byteStream();
            byte[] buf = new byte[8192];
            int n;
            long read = 0;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
                read += n;
                if (total > 0 && listener != null) {
                    final float progress = read * 100f / total;
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(pid, progress);
                        }
                    });
                }
            }
            in.close();
            byte[] zip = bos.toByteArray();
            // A zip starts with "PK"; anything else is the cloud's error answer.
            if (zip.length < 2 || zip[0] != 'P' || zip[1] != 'K') {
                return false;
            }
            unzip(pid, zip);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (body != null) {
                body.close();
            }
        }
    }

    /** Unpacks a UI package (the cloud's zip form) into the product's UI and script places. */
    public void unzip(String pid, byte[] zip) throws IOException {
        File uiFolder = new File(BLLet.Controller.queryUIPath(pid));
        File scriptFile = new File(BLLet.Controller.queryScriptPath(pid));
        deleteAll(uiFolder);
        ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zip));
        try {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File target;
                if (entry.getName().equals("script")) {
                    target = scriptFile;
                } else if (entry.getName().startsWith("ui/")) {
                    target = new File(uiFolder, entry.getName().substring(3));
                } else {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                try {
                    int n;
                    while ((n = zis.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zis.close();
        }
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
