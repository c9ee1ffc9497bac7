package cn.com.broadlink.unify.libs.multi_language;

/**
 * Answer of a language resource download: true when the resource is on disk and current, false
 * when the server has none for that language, null when the download failed.
 */
public interface IAppResDownloadListener {

    void onDownloadResult(Boolean result);
}
