/*
 * Base class for adapters that exchange transactions with a host over a TCP socket. Host IP, port
 * and read timeout are set either from a properties file by initConfig or from a Router by
 * initRouter. createConnect then opens the socket from those fields, and disConnect closes it
 * again. Connection failures are kept in ex and reported as -1. Subclasses implement call(Object)
 * for the transaction itself, while the list-based call and createTransRecord return null unless a
 * subclass overrides them.
 */
package com.garnofen.framework.mibs.adapter.util;

import com.garnofen.framework.base.cnc.socket.ClientSocketFactory;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.proxy.local.impl.Router;
import com.garnofen.framework.base.service.log.XBankLoggerRooter;
import com.garnofen.framework.base.util.path.GetAppPath;
import com.garnofen.framework.mibs.adapter.its.ProperParse;
import com.garnofen.framework.mibs.adapter.transtmp.TransTmpService;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.io.Closeable;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 
 *@classification Adapter的socket通讯的公共实现抽象类
 *
 */
public abstract class AbstractSocketAdapter {
	
	/** Logger class */
	protected static final Logger LOG = Logger.getLogger(AbstractSocketAdapter.class
			.getCanonicalName());

	/** 日志记录 */
	protected XBankLoggerRooter xBankAdapterLogger = null;
	
	/** 交易临时表Bean */
	protected TransTmpService transTmpService;

	/** socket定义 */
	protected Socket socket;

	/** 定义异常 */
	protected Exception ex;
	
	/** IP地址定义 */
	protected String hostIP = null;

	/** 端口号定义 */
	protected int hostPort = 0;

	/**
	 * 配置文件路径(如：/rsffpi-resourcesadapter.properties)
	 */
	protected String connCfgFile;

	/** 连接超时时间（毫秒） */
	protected int timeOut = 10000;
	
	/**
	 * 构造函数
	 */
	public AbstractSocketAdapter() {
		super();
	}
	
	/**
	 * excute：执行方法，即交易<br/>
	 */
	public abstract Object call(Object requestTrans);
	
	/**
	 * 交易执行类型。子类可不实现该方法。
	 * @param excuteType
	 */
	public void setExcuteType(String excuteType) {
	}

	/**
	 * initConfig：初始化Adapter配置信息(包含：IP、Port、TimeOut等)<br/>
	 * 	         由一般配置文件方式调用 <br/>
	 *
	 * @param configFile - 配置文件(如:rsffpi-resourcesadapter.properties)
	 */
	public void initConfig(String configFile) {
		
		LOG.info("读取配置文件开始[begin]");
		
		/** 若以经初始化过ip与port不能再初始化一遍 */
		if (null != this.hostIP && !"".equals(this.hostIP) && 0 != this.hostPort) {
			// initConfig does not overwrite values set earlier, for example by initRouter, once
			// the IP is non-empty and the port non-zero. initRouter has no such check and
			// overwrites whatever is set.
			return;
		}
		
		/** 若参数为空，则不再初始化 */
		if (configFile == null || "".equals(configFile)) {
			LOG.debug("配置文件不能为空。");
			return;
		}
		
		ProperParse properParse = null;

		String strPath = GetAppPath.getAdapterPath();
		
		String connCfgFileFullPath = strPath + "/" + configFile;

		try {
			properParse = new ProperParse(configFile);
		} catch (IOException e1) {
			LOG.info(e1.getMessage(), e1);
			e1.printStackTrace();
		}

		this.hostIP = properParse.getValue("HostIP");
		
		this.hostPort = Integer.parseInt(properParse
				.getValue("HostPort"));
		
		if (properParse.getValue("TimeOut") != null) {
			// TimeOut is given in seconds and stored in milliseconds, so 30 becomes 30000. Without
			// the key the default of 10000 ms stays.
			this.timeOut = Integer.parseInt((properParse
					.getValue("TimeOut"))) * 1000;
		}
		
		LOG.info("strHostIP=" + this.hostIP);
		LOG.info("iHostPort=" + this.hostPort);
		LOG.info("读取配置文件结束[end]");
	}

	/**
	 * disConnect：关闭当前socket连接 <br/>
	 *
	 * @return 关闭结果
	 */
	public int disConnect() {
		// Closes the socket opened by createConnect. The return code comes from
		// AdapterUtils.close.
		return close(this.socket);
	}

	/**
	 * createConnect：创建连接<br/>
	 *
	 * @return 状态标志(0:创建连接成功，-1:创建连接出现异常)
	 */
	public int createConnect() {
		LOG.info("createConnect() - start");
		int result = 0;
		
		LOG.debug("开始建立Socket连接......");
		
		LOG.info("Socket连接地址：" + this.hostIP + " 端口：" + this.hostPort);
		try {

			// The connect timeout is the factory's default constant. The configured timeOut is
			// applied only afterwards, as the read timeout.
			socket = ClientSocketFactory.CreateSocketWithTimeout(this.hostIP,
					this.hostPort, ClientSocketFactory.DEF_CONNECT_TIMEOUT_MS);

			if (socket == null) {
				// A null socket is turned into a SocketException so it takes the same error path:
				// ex is stored and -1 returned.
				throw new SocketException("创建socket链接失败。" + this.hostIP
						+ "端口:" + this.hostPort);
			} else {
				LOG.debug("Socket链接创建成功,且主机端网络连接畅通。");
			}

			// Blocking reads on this socket throw a timeout exception after timeOut milliseconds.
			socket.setSoTimeout(timeOut);
			// With linger on for 1 second, close waits at most one second for unsent data.
			socket.setSoLinger(true, 1);
		} catch (SocketException e) {
			LOG.error(e, e);
			ex = e;
			e.printStackTrace();
			result = -1;
		} catch (IOException e) {
			ex = e;
			result = -1;
			LOG.error("主机连接不通,请检查主机网络状态。\t\n" + e.getMessage(), e);
			e.printStackTrace();
		}

		LOG.info("createConnect() - end");
		return result;
	}

	/**
	 * 默认不处理，返回null，由子类按需实现
	 * @param next
	 * @return
	 */
	public List<TransTemp> call(List<TransTemp> next) {
		// Default for transaction chains returns null; subclasses that process lists override it.
		return null;
	}

	/**
	 * 创建交易管理对象(请求响应模型)
	 * @param serviceCode
	 * @return
	 */
	public TransRecord createTransRecord(String serviceCode){
		return null;
	}

	/**
	 * initRouter：初始化路由设定中的IP、Port、TimeOut
	 *
	 * @param router 所有路由设定
	 */
	public void initRouter(Router router) {

		if (router != null) {
			try {

				this.hostIP = router.getHostIP();
				
				LOG.info("hostIP=" + this.hostIP);

				// Router port and timeout are strings, and the timeout is in seconds. A parse
				// failure is logged and leaves the fields assigned so far: if the port parses but
				// the timeout does not, hostIP and hostPort are new while timeOut keeps its old
				// value.
				this.hostPort = Integer.parseInt(router.getHostPort());
				
				this.timeOut = Integer.parseInt(router.getTimeOut()) * 1000;
				
				LOG.info("hostIP=" + this.hostIP);
				LOG.info("hostPort=" + this.hostPort);
			} catch (Exception e) {
				LOG.error("initRouter ERROR " + e, e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断该key是否存在于返回键映射，用于排错
	 * @param transRecord
	 * @param resultName 需要判断的键
	 * @param mapType 1=ResultParameterName,2=ResultStructures,3=ResultTables
	 * @return
	 */
	protected static boolean checkIsExist(TransRecord transRecord,
			String resultName, int mapType) {

		boolean isExist = false;

		// mapType 1 compares the single result parameter name, while 2 and 3 look the name up in
		// the structure or table map. Any other mapType gives false.
		if (mapType == 1) {
			if (transRecord.getRequest().getContent().getResultParameter()
					.getResultName().equals(resultName)) {
				return true;
			}
		} else if (mapType == 2) {

			if (null != transRecord.getRequest().getContent().getStructures()
					.getResultStructueMap().get(resultName)) {
				return true;
			}
		} else if (mapType == 3) {
			if (null != transRecord.getRequest().getContent().getTables()
					.getResultTablesMap().get(resultName)) {
				return true;
			}
		}
		return isExist;
	}
	
	/**
	 * close：关闭连接 <br/>
	 *
	 * @param socket - Socket连接
	 * @return 关闭结果
	 */
	protected static int close(Socket socket) {
		// The Socket overload is chosen whenever the argument's static type is Socket.
		return AdapterUtils.close(socket);
	}

	protected static int close(Closeable closable) {
		return AdapterUtils.close(closable);
	}

	
	public TransTmpService getTransTmpService() {
		return transTmpService;
	}

	public void setTransTmpService(TransTmpService transTmpService) {
		this.transTmpService = transTmpService;
	}
}
