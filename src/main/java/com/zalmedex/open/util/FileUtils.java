/*
 * Resolves a path string to a readable source, trying the file system first and then the class
 * path, and either opens a stream or returns a location. Both methods follow the same order. First
 * they reject a null or blank path and use an existing file as it is. Next they retry the path as
 * a class-loader resource without a leading slash. Last, for a path containing "jar!", they cut it
 * down to the part inside the jar and look that up. If every step fails, they throw
 * FileNotFoundException naming the path as the caller gave it.
 */
package com.zalmedex.open.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;

/**
 * @Description 文件工具
 */

public class FileUtils {
    /**
     * 加载文件系统或classpath下的文件
     * @param filePath 文件全路径
     * @return 文件输入流
     * @throws FileNotFoundException 路径为空或文件不存在
     */
    public static InputStream readFileToStream(String filePath) throws FileNotFoundException {
        if (null == filePath || "".equals(filePath.trim())) {
            throw new FileNotFoundException("filePath is empty");
        }
        File file = new File(filePath);
        if (file.exists()) {
            return new FileInputStream(file);
        }

        //resources目录中读取文件,本地运行 and 发布运行
        String rawFilePath = filePath;
        InputStream inputStream = null;
        // Class-loader resource names are relative to the class-path root, so "/conf/a.txt" is
        // looked up as "conf/a.txt".
        if (filePath.startsWith("/")) {
            filePath = filePath.substring(1);
        }
        inputStream = FileUtils.class.getClassLoader().getResourceAsStream(filePath);
        if (null != inputStream) {
            return inputStream;
        }
        //java -jar发布的项目
        if (filePath.contains("jar!")) {
            filePath = filePath.replace("BOOT-INF/classes!", "BOOT-INF/classes");
            // The + 5 skips "jar!" and the slash after it, so
            // "file:/app/x.jar!/BOOT-INF/classes!/conf/a.txt" becomes
            // "BOOT-INF/classes/conf/a.txt" once the replace above has run.
            filePath = filePath.substring(filePath.indexOf("jar!") + 5);
            inputStream = FileUtils.class.getClassLoader().getResourceAsStream(filePath);
        }

        if (null != inputStream) {
            return inputStream;
        }
        throw new FileNotFoundException("not exist[" + rawFilePath + "]");
    }


    /**
     * 加载文件系统或classpath下的文件
     * @param filePath 文件全路径
     * @return 文件真实路径
     * @throws FileNotFoundException 路径为空或文件不存在
     */
    public static String readFileToRealPath(String filePath) throws FileNotFoundException {
        if (null == filePath || "".equals(filePath.trim())) {
            throw new FileNotFoundException("filePath is empty");
        }
        File file = new File(filePath);
        if (file.exists()) {
            // An existing file path is returned unchanged; it is not made absolute.
            return filePath;
        }
        //resources目录中读取,本地启动 and 发布启动
        String rawFilePath = filePath;
        URL url = null;
        if (filePath.startsWith("/")) {
            filePath = filePath.substring(1);
        }
        url = FileUtils.class.getClassLoader().getResource(filePath);
        if (null != url) {
            // For a resource inside a jar, the URL path keeps the "file:...jar!/..." form, and the
            // caller receives that text.
            return url.getPath();
        }
        //java -jar发布的项目
        if (filePath.contains("jar!")) {
            filePath = filePath.replace("BOOT-INF/classes!", "BOOT-INF/classes");
            filePath = filePath.substring(filePath.indexOf("jar!") + 5);
            url = FileUtils.class.getClassLoader().getResource(filePath);
        }

        if (null != url) {
            return url.getPath();
        }
        throw new FileNotFoundException("not exist[" + rawFilePath + "]");
    }


}
