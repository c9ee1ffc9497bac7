/*
 * Lets ARouter find its route tables under Robolectric by listing class names from the test class
 * loader instead of dex files. For the package's directory path it visits every class path root
 * holding it, whether a folder on disk or a jar. It collects the classes directly in that package
 * into one set, which merges duplicates found across roots.
 */
package cn.com.broadlink.unify;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Host support: on a phone ARouter finds its route tables by reading the app's dex files; the
 * Robolectric host has no dex, so it lists the classes of that package from the class path instead.
 */
@Implements(ClassUtils.class)
public class ShadowRouteTables {

    /**
     * The context is not used here.
     */
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        String dir = packageName.replace('.', '/');
        for (Enumeration<URL> urls = ShadowRouteTables.class.getClassLoader().getResources(dir); urls.hasMoreElements(); ) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                String[] files = new File(url.toURI()).list();
                // File.list() answers null when the path cannot be listed, which then adds
                // nothing.
                for (String name : files == null ? new String[0] : files) {
                    if (name.endsWith(".class")) {
                        // Removes the six characters of ".class", so "Foo.class" becomes
                        // packageName + ".Foo".
                        names.add(packageName + "." + name.substring(0, name.length() - 6));
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String name = e.nextElement().getName();
                    // Sub-packages are skipped: for dir "a/b", "a/b/c/D.class" has a slash after
                    // index 4.
                    if (name.startsWith(dir + "/") && name.endsWith(".class") && name.indexOf('/', dir.length() + 1) < 0) {
                        names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        return names;
    }
}
