package com.evrirex.playsing;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The host's part for ARouter: it finds its generated route classes by listing the APK's dex
 * files; here the "dex" lists the route classes of the build's class folder.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() {
        Vector<String> names = new Vector<>();
        URL dir = ShadowDexFile.class.getClassLoader().getResource(ROUTES);
        File[] files = dir == null ? null : new File(dir.getPath()).listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.getName().endsWith(".class")) {
                names.add(ROUTES.replace('/', '.') + "." + f.getName().replace(".class", ""));
            }
        }
        return names.elements();
    }
}
