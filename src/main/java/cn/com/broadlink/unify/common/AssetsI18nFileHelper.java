/*
 * Chooses the assets subfolder that holds a file's text in the phone's language, then reads that
 * file. filePath first tries fileName/language, where language is the part of
 * BLPhoneUtils.getLanguage() before the first "-". It then tries a second language-derived folder.
 * Finally it returns the AppFunctionConfigs.defaultLanguage folder without checking that it
 * exists.
 */
package cn.com.broadlink.unify.common;

import android.content.Context;

import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;

import java.io.File;

public class AssetsI18nFileHelper {
    public static volatile AssetsI18nFileHelper mInstance;

    /**
     * 判断assets文件是否存在
     */
    private boolean asetsfileContent(Context context,String path){
        // Existence is tested by opening the asset; any exception, such as a missing file, counts
        // as absent.
        try {
            context.getAssets().open(path);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static AssetsI18nFileHelper getInstance(){
        if (mInstance == null) {
            synchronized (AssetsI18nFileHelper.class) {
                if (mInstance == null) {
                    mInstance = new AssetsI18nFileHelper();
                }
            }
        }

        return mInstance;
    }

    public String fileContent(Context context, String fileName) {
            // The content comes from whichever candidate folder filePath picked.
            fileName = filePath(context,fileName);
            //如果语言为一级文件夹下，返回该一级文件夹下读取的文件内容
            String fileContent = BLFileUtils.readAssetsFile(context, fileName);
            return fileContent;
    }

    public String filePath(Context context, String fileName) {
            String language = BLPhoneUtils.getLanguage();
            // Example: "zh-CN" splits to "zh", so the first candidate is fileName/zh.
            String[] split = language.split("-");
            if (split.length > 0) {
                language = split[0];
            }
            //拼接语言文件夹路径
            String path = fileName + File.separator + language;
            //文件是否存在：存在直接返回路径
            if (asetsfileContent(context,path)){
                return path;
            //文件不存在：下一级或者二级文件夹查找文件
            }else {
                if (language.equals("")||language.equals("")||language.equals("")){
                        String[] split1 = language.split("-");
                        if (split1.length > 0) {
                            language = split1[0];
                        } else {
                            language = "";
                        }
                }else {
                        language="";
                }
                    //拼接语言文件夹路径
                    path = fileName + File.separator + language;
                    //文件是否存在：存在直接返回路径
                    if (asetsfileContent(context,path)){
                        return path;

                    }else {
                         // Last resort, returned unchecked.
                         return fileName + File.separator + AppFunctionConfigs.defaultLanguage;
                    }
            }
    }

}
