package cn.com.broadlink.tool.libs.common.gilde;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: from it the Glide compiler generates GlideApp / GlideRequest in this
 * package.
 */
@GlideModule
public final class BLAppGlideModule extends AppGlideModule {
}
