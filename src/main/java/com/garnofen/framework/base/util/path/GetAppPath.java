/*
 * Resolves file-system locations from the class path. findAppRootPath reads the code-source
 * location of one fixed class, trims it back to the folder above that class's package directories,
 * and caches the result in appRootPath. getWebClassRealPath and getAdapterPath build on that
 * cached root. getClassResourceRoot finds a class's resource root on its own, by loading the
 * .class file as a resource and stripping the URL and jar parts.
 */
package com.garnofen.framework.base.util.path;

import java.net.URL;
import java.net.URLDecoder;

public class GetAppPath {
    private static String appRootPath = null;

    /**
     * Rejects null and java./javax. classes, then returns the folder holding the class file, or
     * the folder holding its jar.
     */
    private static String getClassResourceRoot(Class clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException("参数不能为空！");
        }
        ClassLoader classLoader = clazz.getClassLoader();
        String path = clazz.getName() + ".class";

        final java.lang.Package thisPackage = clazz.getPackage();
        String packagePath = "";
        if (thisPackage != null) {
            String packageName = thisPackage.getName();
            if (packageName.startsWith("java.") || packageName.startsWith("javax.")) {
                throw new IllegalArgumentException("不要传送系统类！");
            }
            // Keeps only the class file name. For example, a.b.C.class in package a.b becomes
            // C.class.
            path = path.substring(packageName.length() + 1); //类文件名

            int firstIndex;
            int index;

            // Turns dots into slashes with a trailing slash. For example, com.x.y becomes com/x/y/
            // and a one-part name x becomes x/.
            if (packageName.indexOf(".") < 0) {
                packagePath = packageName + "/";
            } else {
                firstIndex = 0;
                index = 0;
                index = packageName.indexOf(".");
                while (index != -1) {
                    packagePath += packageName.substring(firstIndex, index) + "/";
                    firstIndex = index + 1;
                    index = packageName.indexOf(".", firstIndex);
                }
                packagePath += packageName.substring(firstIndex) + "/";
            }
        }
        URL url = classLoader.getResource(packagePath + path); //通过包路径拼接出的资源路径，由类加载器得到其URL
        String realPath = url.getPath();//带有file:等URL中的字符
        // A resource inside a jar has a path like file:/lib/x.jar!/com/x/C.class, so the file:
        // prefix is cut first.
        int pos = realPath.indexOf("file:");
        if (pos > -1) {
            realPath = realPath.substring(pos + 5);
        }
        pos = realPath.indexOf(packagePath + path);
        // Drops the package path and the character before it. For example,
        // /app/classes/com/x/C.class gives /app/classes, and /lib/x.jar!/com/x/C.class gives
        // /lib/x.jar!, which the next step trims to /lib.
        realPath = realPath.substring(0, pos - 1);
        if (realPath.endsWith("!")) {
            realPath = realPath.substring(0, realPath.lastIndexOf("/"));
        }

        try {
            realPath = java.net.URLDecoder.decode(realPath, "utf-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Percent escapes are decoded before this. Removing the first character turns /C:/app into
        // C:/app.
        return realPath.substring(1, realPath.length()); //去除掉左头斜杠
    }

    //查找应用根路径：
    private static String findAppRootPath() {
        // Once set, the cached value is returned with no lookup. On failure the error is printed,
        // null is returned, and the next call tries again.
        if (null == appRootPath) {
            try
            {
                String uri = Class.forName("com.garnofen.xbankmibs.dao.daily.impl.DailyHander").getProtectionDomain().getCodeSource()
                               .getLocation().getPath();
                appRootPath = uri;

                // Cuts at the package folders when they appear in the location. Otherwise it only
                // drops a trailing slash, so /app/WEB-INF/classes/ becomes /app/WEB-INF/classes.
                int index = uri.lastIndexOf("com/garnofen/xbankmibs/dao/daily/impl/");
                if (-1 != index) {
                    appRootPath = uri.substring(0, index);
                } else if (uri.endsWith("/")) {
                    appRootPath = uri.substring(0, uri.length() - 1);
                }
                // Only %20 is decoded; other percent escapes stay as they are.
                appRootPath = appRootPath.replaceAll("%20", " ");
                return appRootPath;
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        return appRootPath;
    }


    public static String getWebClassRealPath(String localPath) {
        String strWebClassRealPath = "";
        try {
            // If no root was found, string concatenation gives "null/" plus localPath rather than
            // an exception.
            strWebClassRealPath = findAppRootPath() + "/" + localPath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strWebClassRealPath;
    }

    public static String getAdapterPath() {
        String strWebClassRealPath = "";
        try {
            // Returns the cached root, or null when it could not be found.
            strWebClassRealPath = findAppRootPath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strWebClassRealPath;
    }
}
