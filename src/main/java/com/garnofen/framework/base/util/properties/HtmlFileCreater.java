/*
 * Fills an HTML template with fixed values and writes the result. create reads the whole template,
 * replaces the ###title###, ###content### and ###author### markers, and writes the page to a fixed
 * path. main only runs create. Errors inside the try are printed, while close failures are thrown
 * to the caller.
 */
package com.garnofen.framework.base.util.properties;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * HTML文件生成器
 */
public class HtmlFileCreater {

    public static void main(String args[]) throws IOException {
        HtmlFileCreater creater = new HtmlFileCreater();
        creater.create();
    }

    public void create() throws IOException {
        String title = "jsp生成静态html文件";
        String content = "小样，还搞不定你？";
        String author = "sampleauthor";
        String goodProjects = "";

        FileInputStream in = null;
        FileOutputStream out = null;

        try {

            //读取模板文件
            in = new FileInputStream("e:\\test.htm");
            // The buffer is sized by available() and filled with one read. The bytes are decoded
            // and later encoded with the platform default charset.
            byte[] buf = new byte[in.available()];
            in.read(buf);
            String strModel = new String(buf);
            System.out.print(strModel);

            // replaceAll treats $ and \ in the replacement text as special, so values holding them
            // would not be copied literally.
            strModel = strModel.replaceAll("###title###", title);
            strModel = strModel.replaceAll("###content###", content);
            strModel = strModel.replaceAll("###author###", author);
            System.out.print(strModel);

            //生成Html文件
            Calendar calendar = Calendar.getInstance();
            String fname = String.valueOf(calendar.getTimeInMillis()) + ".html";
            out = new FileOutputStream("e:\\aa.html");
            out.write(strModel.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != out) {
                out.close();
            }
            if (null != in) {
                in.close();
            }
        }
    }
}
