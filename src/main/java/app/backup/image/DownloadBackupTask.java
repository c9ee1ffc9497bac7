/*
 * Exports the signed-in user's families, devices and device shares as one tall GIF image saved
 * under the external DCIM folder. exportBackupGif runs every step on the calling thread. It blocks
 * for the family list and then for each family's endpoints, fetches the share list and resolves
 * owner nicknames in one batch. It then lays out rows with BackupRowBuilder, draws them on a white
 * bitmap, encodes that through a_2 into an in-memory buffer and writes the buffer to a file. The
 * volatile cancelled flag is polled between stages, and the save outcome is also recorded in the
 * static ExportStatusHolder.result.
 */
package app.backup.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.ShareEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataEndpointList;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyList;

import e.c.a.q.a_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 导出备份
 */
public class DownloadBackupTask {
    /**
     * 账号
     */
    public String account = "";
    /**
     * 用户昵称
     */
    public String userName = "";
    /**
     * 设备列表
     */
    public String deviceListTitle = "";
    /**
     * 设备名称
     */
    public String deviceNameTitle = "";
    /**
     * 分享设备列表
     */
    public String shareInfoTitle = "";

    /**
     * Each check of this flag returns null at once. Being volatile, a write from another thread is
     * seen by those checks.
     */
    public volatile boolean cancelled = false;

    /**
     * These labels are copied onto the BackupRowBuilder in exportBackupGif, replacing the
     * builder's default labels.
     */
    public DownloadBackupTask(String account, String userName, String deviceListTitle, String deviceNameTitle, String shareInfoTitle) {
        this.account = account;
        this.userName = userName;
        this.deviceListTitle = deviceListTitle;
        this.deviceNameTitle = deviceNameTitle;
        this.shareInfoTitle = shareInfoTitle;
    }

    /**
     * 导出
     */
    public BaseResult exportBackupGif(BLFamilyDataManager familyManager, BLEndpointDataManager manager) {
        // Returns status 0 once the file is saved, the failing result (possibly null) when the
        // family or an endpoint list cannot be loaded, and null on cancellation or when encoding
        // or saving fails.
        BackupRowBuilder builder = new BackupRowBuilder();
        builder.accountLabel = account;
        builder.userNameLabel = userName;
        builder.deviceListLabel = deviceListTitle;
        builder.deviceNameLabel = deviceNameTitle;
        builder.shareInfoTitle = shareInfoTitle;

        //导出数据
        BaseDataResult<DataFamilyList> familyListBaseDataResult = (BaseDataResult) familyManager.familyList().blockingFirst();
        if (familyListBaseDataResult != null && familyListBaseDataResult.isSuccess()) {
            if (cancelled) return null;

            //家庭数据
            List<BLFamilyInfo> familyList = familyListBaseDataResult.dataInfo(DataFamilyList.class).getFamilyList();

            List<FamilyDeviceGroup> familyDeviceGroupList = new ArrayList<>();
            for (BLFamilyInfo familyInfo : familyList) {
                if (cancelled) return null;
                FamilyDeviceGroup familyDeviceGroup = new FamilyDeviceGroup();
                familyDeviceGroup.family = familyInfo;
                //获取每个家庭下的设备
                BaseDataResult<DataEndpointList> endpointListBaseDataResult = (BaseDataResult) manager.endpointList(familyInfo, false).blockingFirst();
                if (endpointListBaseDataResult == null || !endpointListBaseDataResult.isSuccess()) {
                    return endpointListBaseDataResult;
                }
                DataEndpointList dataEndpointList = endpointListBaseDataResult.dataInfo(DataEndpointList.class);
                // Without an endpoint list the group keeps its initial empty list, so toDeviceRows
                // later gets a non-null argument and adds no rows.
                if (dataEndpointList != null && dataEndpointList.getEndpoints() != null) {
                    familyDeviceGroup.endpoints = dataEndpointList.getEndpoints();
                }
                familyDeviceGroupList.add(familyDeviceGroup);
            }

            if (cancelled) return null;

            List<ShareEndpointInfo> deviceList = manager.getShareDeviceList(BLAccountCacheHelper.userInfo().getUserId());
            //用户 昵称处理
            List<String> userIds = new ArrayList<>();
            // A family's owner is its master, falling back to the creator when the master is
            // empty, and empty ids are left out. The non-admin section repeats this rule, so the
            // two must stay in step.
            for (FamilyDeviceGroup familyDeviceGroup : familyDeviceGroupList) {
                String userId = "";
                if (TextUtils.isEmpty(familyDeviceGroup.family.getMaster())) {
                    userId = familyDeviceGroup.family.getCreateuser();
                } else {
                    userId = familyDeviceGroup.family.getMaster();
                }
                if (!TextUtils.isEmpty(userId)) {
                    userIds.add(userId);
                }
            }
            if (deviceList != null) {
                for (ShareEndpointInfo shareEndpointInfo : deviceList) {
                    userIds.add(shareEndpointInfo.getOwnerUserId());
                }
            }

            Map<String, String> userMap = new HashMap<>();
            // One batch call resolves every collected id. If it fails or returns nothing, userMap
            // stays empty, every nickname lookup yields null, and those owner rows come out as
            // empty lists.
            BLGetUserInfoResult getUserInfoResult = BLAccount.getUserInfo(userIds);
            if (getUserInfoResult.succeed() && getUserInfoResult.getInfo() != null && !getUserInfoResult.getInfo().isEmpty()) {
                for (BLGetUserInfoResult.UserInfo info : getUserInfoResult.getInfo()) {
                    userMap.put(info.getUserid(), info.getNickname());
                }
            }

            //导出数据  start
            // data
            List<List<String>> value = new ArrayList<>();
            //数据处理 处理权限  处理分享设备！
            value.add(builder.buildAccountRows(BLAccountCacheHelper.userInfo().getAccount(), BLAccountCacheHelper.userInfo().getUserNickName()));
            value.add(Collections.singletonList(builder.deviceListLabel));
            value.add(Arrays.asList(builder.deviceNameLabel, builder.macLabel));

            //我管理的
            List<List<String>> enableMgmr = new ArrayList<>();
            for (FamilyDeviceGroup familyDeviceGroup : familyDeviceGroupList) {
                if (BLUserPermissions.isFamilyAdmin(familyDeviceGroup.family)) {
                    enableMgmr.addAll(builder.toDeviceRows(familyDeviceGroup.getEndpoints()));
                }
            }
            value.addAll(enableMgmr);

            value.add(Collections.singletonList(builder.spacer));
            value.add(Collections.singletonList(builder.separator));
            value.add(Collections.singletonList(builder.shareInfoTitle));
            value.add(Collections.singletonList(builder.separator));
            value.add(Collections.singletonList(builder.spacer));

            //非我管理的家庭的设备
            List<List<String>> managerItems = new ArrayList<>();
            // Each family the user does not administer gets a block made of an owner row, the
            // title and the header row, then its devices. Because the nickname is passed in the
            // account slot, the owner row carries the account label.
            for (FamilyDeviceGroup familyDeviceGroup : familyDeviceGroupList) {
                if (BLUserPermissions.isFamilyAdmin(familyDeviceGroup.family)) {
                    continue;
                }
                String userId = "";
                if (TextUtils.isEmpty(familyDeviceGroup.family.getMaster())) {
                    userId = familyDeviceGroup.family.getCreateuser();
                } else {
                    userId = familyDeviceGroup.family.getMaster();
                }
                String userNick = userMap.get(userId);
                //用户昵称
                managerItems.add(builder.buildAccountRows(userNick, null));
                managerItems.add(Collections.singletonList(builder.deviceListLabel));
                managerItems.add(Arrays.asList(builder.deviceNameLabel, builder.macLabel));
                managerItems.addAll(builder.toDeviceRows(familyDeviceGroup.getEndpoints()));
            }

            value.addAll(managerItems);

            List<List<String>> shareTo = new ArrayList<>();
            if (deviceList != null) {
                // Shared endpoints are grouped by owner id. HashMap iteration order is
                // unspecified, so owner blocks appear in no fixed order, while endpoints within a
                // block keep their list order.
                Map<String, List> shareEndpointsMap = new HashMap<>();
                for (ShareEndpointInfo shareEndpointInfo : deviceList) {
                    List cacheList = shareEndpointsMap.get(shareEndpointInfo.getOwnerUserId());
                    if (cacheList == null) {
                        cacheList = new ArrayList();
                    }
                    cacheList.add(shareEndpointInfo);
                    shareEndpointsMap.put(shareEndpointInfo.getOwnerUserId(), cacheList);
                }
                Iterator iter = shareEndpointsMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = (String) entry.getKey();
                    List value1 = (List) entry.getValue();
                    String userNick = userMap.get(key);
                    // Each owner block closes with a blank spacer row, and entries without
                    // endpoint info add no row.
                    shareTo.add(builder.buildAccountRows(userNick, null));
                    for (Object obj : value1) {
                        ShareEndpointInfo shareEndpointInfo = (ShareEndpointInfo) obj;
                        BLEndpointInfo endpointInfo = shareEndpointInfo.getEndpointInfo();
                        if (endpointInfo == null) {
                            continue;
                        }
                        shareTo.add(Arrays.asList(endpointInfo.getFriendlyName(), endpointInfo.getMac()));
                    }
                    shareTo.add(Collections.singletonList(builder.spacer));
                }
            }
            value.addAll(shareTo);
            BLBaseResult result = new BLBaseResult();
            result.setStatus(0);
            result.setMsg("");

            // Rows start 30 px from the left, the first baseline is at y 30 and each row adds 50
            // px. So 12 rows give a 1920 x 600 image with baselines 30, 80, ... 580. value always
            // holds at least the eight fixed rows, so the height is never zero.
            int x = 30;
            int y = 30;
            int h = 50;
            int line = value.size();

            int width = 1920;
            int height = 50 * line;

            // ARGB_8888 takes four bytes per pixel, so 1920 x 600 needs about 4.6 MB.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            //消除锯齿
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setTextSize(30);
            Rect rect = new Rect();
            // The second column starts at the bounds width of one wide character at size 30, times
            // 30, plus 80. For a glyph 30 px wide that is 30 * 30 + 30 + 50 = 980.
            paint.getTextBounds("字", 0, 1, rect);
            int secondNumOff = (rect.right - rect.left) * 30;
            secondNumOff = secondNumOff + 30 + 50;


            // x resets for every row and moves to the second-column offset only after a cell
            // longer than one character is drawn. An empty row draws nothing but still moves y
            // down.
            for (List<String> rowArr : value) {
                x = 30;
                for (String row : rowArr) {
                    canvas.drawText(row, x, y, paint);
                    if (row.length() > 1) {
                        //第二列的起始位置
                        x = secondNumOff;
                    }
                }
                y += h;
            }
            canvas.drawBitmap(bitmap, 0, 0, null);

            //输出流
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Encoding has three stages: start, one frame and finish. A failure at any stage sets
            // byteArrayOutputStream to null, which skips the save step and makes the method return
            // null.
            a_2 gifEncoder = new a_2();
            //开始编码
            gifEncoder.s = false;
            gifEncoder.j = byteArrayOutputStream;
            boolean started = false;
            try {
                gifEncoder.a("GIF89a");
                started = true;
            } catch (IOException e) {
            }
            // i records a successful start, and both the frame stage and the finish stage check
            // it.
            gifEncoder.i = started;
            if (started) {
                //写入帧
                boolean frameAdded;
                if (bitmap != null && gifEncoder.i) {
                    try {
                        // With u set, the frame size comes from c and d; otherwise it comes from
                        // the bitmap.
                        if (gifEncoder.u) {
                            gifEncoder.a(gifEncoder.c, gifEncoder.d);
                        } else {
                            gifEncoder.a(bitmap.getWidth(), bitmap.getHeight());
                        }
                        gifEncoder.k = bitmap;
                        gifEncoder.b();
                        gifEncoder.a();
                        // t is cleared after the frame is written and set back to true when
                        // encoding finishes.
                        if (gifEncoder.t) {
                            gifEncoder.b(gifEncoder.a);
                            gifEncoder.b(gifEncoder.b);
                            gifEncoder.j.write(gifEncoder.q | 0xf0);
                            gifEncoder.j.write(0);
                            gifEncoder.j.write(0);
                            gifEncoder.e();
                            if (gifEncoder.g >= 0) {
                                gifEncoder.d();
                            }
                        }
                        gifEncoder.c();
                        gifEncoder.j.write(44);
                        gifEncoder.b(0);
                        gifEncoder.b(0);
                        gifEncoder.b(gifEncoder.a);
                        gifEncoder.b(gifEncoder.b);
                        if (gifEncoder.t) {
                            gifEncoder.j.write(0);
                        } else {
                            gifEncoder.j.write(gifEncoder.q | 0x80);
                        }
                        if (!gifEncoder.t) {
                            gifEncoder.e();
                        }
                        gifEncoder.f();
                        gifEncoder.t = false;
                        frameAdded = true;
                    } catch (IOException e) {
                        frameAdded = false;
                    }
                } else {
                    frameAdded = false;
                }
                if (frameAdded) {
                    //结束编码
                    boolean finished;
                    // Finishing clears i first, so it cannot run twice on the same encoder.
                    if (!gifEncoder.i) {
                        finished = false;
                    } else {
                        gifEncoder.i = false;
                        finished = false;
                        try {
                            gifEncoder.j.write(59);
                            gifEncoder.j.flush();
                            if (gifEncoder.s) {
                                gifEncoder.j.close();
                            }
                            // finished is true only when the final write and flush both succeed.
                            finished = true;
                        } catch (IOException e) {
                        }
                        // This reset runs even if the final write failed, and it drops the
                        // encoder's references to the buffer and the bitmap. The local
                        // byteArrayOutputStream still holds the encoded bytes.
                        gifEncoder.f = 0;
                        gifEncoder.j = null;
                        gifEncoder.k = null;
                        gifEncoder.l = null;
                        gifEncoder.m = null;
                        gifEncoder.o = null;
                        gifEncoder.s = false;
                        gifEncoder.t = true;
                    }
                    if (!finished) {
                        byteArrayOutputStream = null;
                    }
                } else {
                    byteArrayOutputStream = null;
                }
            } else {
                byteArrayOutputStream = null;
            }
            //导出数据 end

            if (cancelled) return null;

            //保存文件！
            if (byteArrayOutputStream != null) {
                Log.d("DownLoadBackupDataTask", "byteArrayOutputStream-" + byteArrayOutputStream);
                boolean result1 = true;
                // The name is the current time in milliseconds plus .gif, and the same directory
                // and name are rebuilt for the scan Uri.
                String fileName = System.currentTimeMillis() + ".gif";
                String path = Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DCIM;
                Log.i("DownLoadBackupDataTask", "save path-" + path);
                File filePath = new File(path);
                // A directory that cannot be created only records -1; the write is still
                // attempted, and only a failure of the write itself clears result1.
                if (!filePath.exists() && !filePath.mkdir()) {
                    ExportStatusHolder.result.setStatus(-1);
                    ExportStatusHolder.result.setMsg("save file error");
                }
                FileOutputStream fileOutputStream = null;
                // writeTo copies the whole buffer into the file in one call.
                try {
                    String fileFullPath = path + "/" + fileName;
                    fileOutputStream = new FileOutputStream(fileFullPath);
                    byteArrayOutputStream.writeTo(fileOutputStream);
                } catch (IOException e) {
                    result1 = false;
                    e.printStackTrace();
                    ExportStatusHolder.result.setStatus(-1);
                    ExportStatusHolder.result.setMsg(e.getMessage());
                } finally {
                    // Both streams are closed whatever happened above. A close failure records -1,
                    // but result1 stays true, so the success branch then sets status 0 and the
                    // file name.
                    try {
                        byteArrayOutputStream.flush();
                        byteArrayOutputStream.close();
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ExportStatusHolder.result.setStatus(-1);
                        ExportStatusHolder.result.setMsg(e.getMessage());
                    }
                }
                if (result1) {
                    // The shared result carries only the bare file name, without the directory.
                    ExportStatusHolder.result.setMsg(fileName);
                    ExportStatusHolder.result.setStatus(0);
                }
                Log.i("DownLoadBackupDataTask", "save result-" + result1);

                // A cancel here returns null without a media scan, and the saved file and shared
                // result remain.
                if (cancelled) return null;

                if (result1) {
                    /**
                     * 通知系统相册刷新
                     */
                    Intent intentBro = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the file
                    // behind this file Uri.
                    File fileTemp = new File(path, fileName);
                    Uri uri = Uri.fromFile(fileTemp);
                    intentBro.setData(uri);
                    BLAppUtils.getApp().sendBroadcast(intentBro);
                    BaseResult baseResult = new BaseResult();
                    baseResult.setStatus(0);
                    return baseResult;
                }
            }
            // Reached when encoding left no buffer or the file write failed.
            return null;
        }
        // The family list request failed or returned null, and that result is passed back
        // unchanged.
        return familyListBaseDataResult;
    }
}
