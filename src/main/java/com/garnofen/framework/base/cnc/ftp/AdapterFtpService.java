package com.garnofen.framework.base.cnc.ftp;

import java.io.InputStream;

/**
 * 文件描述：Ftp适配器
 */
public interface AdapterFtpService {

    /**
     * 将出参上传到ftp服务器上
     * @param bytes 出参数据的byte[]形式
     * @param ftpIp ftp地址
     * @param ftpPath ftp目录
     * @return 返回保存的
     */
    String upload(byte[] bytes, String ftpIp, String ftpPath);

    /**
     * FTP服务器上传文件
     * @param bis 文件
     * @param filePath ftp路径+文件名字
     * @param ftp ftp服务器IP
     */
    public void uploadInputStream(InputStream bis, String filePath, String ftp);

}
