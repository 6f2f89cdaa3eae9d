/*
 * Moves files, strings and raw byte buffers between this program and Tuxedo services over a WTC
 * connection whose factory is looked up in JNDI under "tuxedo.services.TuxedoConnection". Each
 * public method opens its own connection and ends it with tpterm in a finally block, so the only
 * state shared between calls is the chunk size. Downloads first call one service with the request
 * number to learn a total size, then call a second service once per chunk, numbered from 1, and
 * append each returned byte field in order. Uploads split the content into chunks and send them in
 * order, each carrying its chunk number and the total count.
 */
package com.garnofen.framework.mibs.adapter.tuxedo.wtc;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import weblogic.wtc.gwt.TuxedoConnection;
import weblogic.wtc.gwt.TuxedoConnectionFactory;
import weblogic.wtc.jatmi.Ferror;
import weblogic.wtc.jatmi.Reply;
import weblogic.wtc.jatmi.TPException;
import weblogic.wtc.jatmi.TPReplyException;
import weblogic.wtc.jatmi.TypedCArray;
import weblogic.wtc.jatmi.TypedFML32;

public class WTCSerImpl implements WTCService {

	private static final Log logger = LogFactory.getLog(WTCSerImpl.class);
	/**
	 * Chunk length in bytes. It sets the chunk count and buffer sizes, and it is sent to the
	 * services in field 33554943, so changing it changes the chunks the services see.
	 */
	private int chunkSize = 16384;

	/**
	 * Downloads into recFile and returns 0 on success, 1 when the factory lookup or the connection
	 * fails, 2 when any tpcall fails, 3 on an FML error and 4 on a file error. The early returns
	 * inside the try still run the finally block, so the streams are closed and tpterm is called.
	 */
	public int getTradeReturnFile(String mfqID, String cmdName, String RequestNo, String recFile) {

		InitialContext initialContext = null;
		int returnCode = 0;
		TuxedoConnectionFactory tuxedoConnectionFactory = null;
		TuxedoConnection tuxedoConnection = null;
		try {
			initialContext = new InitialContext();
			tuxedoConnectionFactory = (TuxedoConnectionFactory) initialContext.lookup("tuxedo.services.TuxedoConnection");
		} catch (NamingException e) {
			logger.debug("不能连接到TuxedoConnectionFactory : " + e);
			return 1;
		}

		try {
			tuxedoConnection = tuxedoConnectionFactory.getTuxedoConnection();
		} catch (TPException e) {
			logger.debug("不能得到Tuxedo连接 : " + e);
			return 1;
		}

		FieldTable fieldTable;
		TypedFML32 fml32_Data;
		TypedFML32 fml32_return;
		Reply reply;

		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try {
			logger.info("创建FML32 DataPackage并连接到TUXEDO Server,服务名:" + mfqID + ",等待pls ... ...");
			fieldTable = new FieldTable();
			fml32_Data = new TypedFML32(fieldTable);
			// The first request carries only the request number in field 167772663.
			fml32_Data.Fchg(167772663, 0, RequestNo);
			try {
				reply = tuxedoConnection.tpcall(mfqID, fml32_Data, 0);
			} catch (TPReplyException e) {
				logger.debug("Tuxedo回应错误 : " + e);
				return 2;
			} catch (TPException e) {
				logger.debug("Tuxedo服务回应错误 : " + e);
				return 2;
			}
			fml32_return = (TypedFML32) reply.getReplyBuffer();
			// The total size comes back as field 33554937 and is turned into a string for parsing.
			// A value that is not numeric makes parseInt throw NumberFormatException, which no
			// catch clause here handles. The finally block still ends the connection.
			String recveiceSize = fml32_return.Fget(33554937, 0).toString();
			// A new buffer is built for the chunk requests instead of reusing the first reply.
			fml32_return = new TypedFML32(new FieldTable());
			fml32_return.Fchg(167772663, 0, RequestNo);
			// Ceiling division. A size of 40000 gives 39999/16384 + 1 = 3 chunks, and 16384 gives
			// exactly 1. A size of 0 also gives 1, because -1/16384 truncates to 0.
			int nSaveCount = (Integer.parseInt(recveiceSize) - 1) / chunkSize + 1;
			// These three fields stay fixed for every chunk request: 33554933 is 1, 33554942 is
			// the chunk count and 33554943 is the chunk size. Only field 33554944 changes inside
			// the loop.
			fml32_return.Fchg(33554933, 0, new Integer(1));
			fml32_return.Fchg(33554942, 0, new Integer(nSaveCount));
			fml32_return.Fchg(33554943, 0, new Integer(chunkSize));
			logger.info("获取文件------>" + recFile);
			File mfqFile = new File(recFile);
			// recFile needs a directory part, because getParent returns null for a bare name. If
			// mkdirs fails, the failure is only logged, and opening the stream below then raises
			// FileNotFoundException, which gives code 4.
			File fileDir = new File(mfqFile.getParent());
			if (!fileDir.exists() && !fileDir.mkdirs()) {
				logger.error("创建文件夹失败 !");
			}
			// Any existing file at recFile is truncated.
			fos = new FileOutputStream(recFile);
			bos = new BufferedOutputStream(fos, chunkSize);
			for (int i = 1; i <= nSaveCount; i++) {
				// The chunk number is 1-based, and Fchg replaces the previous number on the same
				// buffer on each pass.
				fml32_return.Fchg(33554944, 0, new Integer(i));
				try {
					reply = tuxedoConnection.tpcall(cmdName, fml32_return, 0);
				} catch (TPReplyException e) {
					logger.debug("Tuxedo回应错误 : " + e);
					return 2;
				} catch (TPException e) {
					logger.debug("Tuxedo服务回应错误 : " + e);
					return 2;
				}
				fml32_Data = (TypedFML32) reply.getReplyBuffer();
				// Each chunk's bytes from field 201327098 are written whole, so the file length is
				// the sum of the returned chunk lengths rather than the announced size.
				byte[] inBuf = (byte[]) fml32_Data.Fget(201327098, 0);

				bos.write(inBuf, 0, inBuf.length);

			}

			logger.info("Tuxedo下载文件成功！");
		} catch (Ferror ferror) {
			logger.error("Batch get Ferror, " + ferror);
			returnCode = 3;
		} catch (FileNotFoundException e) {
			logger.error("FileNotFoundException错误, " + e);
			returnCode = 4;
		} catch (IOException e) {
			logger.error("IOException错误, " + e);
			returnCode = 4;
		} finally {
			// Closing bos flushes its buffered bytes into fos, so it must be closed before fos.
			if (null != bos) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// This line is reached on every path after the connection was obtained, including the
			// early returns with code 2.
			tuxedoConnection.tpterm();
		}
		return returnCode;
	}

	/**
	 * Returns null when the first reply has no size or a size of zero. Errors during lookup,
	 * connection or tpcall are logged and also return null.
	 */
	public String getTradeReturnString(String mfqID, String cmdName, String RequestNo) {

		InitialContext initialContext = null;
		TuxedoConnectionFactory tuxedoConnectionFactory = null;
		TuxedoConnection tuxedoConnection = null;

		try {
			initialContext = new InitialContext();
			tuxedoConnectionFactory = (TuxedoConnectionFactory) initialContext.lookup("tuxedo.services.TuxedoConnection");
		} catch (NamingException e) {
			logger.debug("不能连接到TuxedoConnectionFactory : " + e);
			return null;
		}

		try {
			tuxedoConnection = tuxedoConnectionFactory.getTuxedoConnection();
		} catch (TPException e) {
			logger.debug("不能得到Tuxedo连接 : " + e);
			return null;
		}

		FieldTable fieldTable;
		TypedFML32 fml32_Data;
		TypedFML32 fml32_return;
		Reply reply = null;
		StringBuffer sb = null;
		// The chunks are decoded only once at the end, so a multi-byte character that is split
		// across two chunks is still decoded as one character.
		ByteArrayOutputStream received = new ByteArrayOutputStream(chunkSize);

		try {
			logger.info("创建FML32 DataPackage并连接到TUXEDO Server,服务名:" + mfqID + ",等待pls ... ...");
			fieldTable = new FieldTable();
			fml32_Data = new TypedFML32(fieldTable);
			fml32_Data.Fchg(167772663, 0, RequestNo);
			try {
				reply = tuxedoConnection.tpcall(mfqID, fml32_Data, 0);
			} catch (TPReplyException e) {
				logger.debug("Tuxedo回应错误 : " + e);
				return null;
			} catch (TPException e) {
				logger.debug("Tuxedo服务回应错误 : " + e);
				return null;
			}
			fml32_return = (TypedFML32) reply.getReplyBuffer();
			String recFileSize = null;
			int recFileLen = 0;
			// A null reply buffer is checked before Fget is called on it.
			if (null != fml32_return) {
				recFileSize = fml32_return.Fget(33554937, 0).toString();
			}
			// An empty size string counts as length 0 and leads to the null return below.
			if (null == recFileSize || "".equals(recFileSize)) {
				recFileLen = 0;
			} else {

				recFileLen = Integer.parseInt(recFileSize);
			}
			if (null == fml32_return || null == recFileSize || 0 == recFileLen) {
				logger.info("创建FML32失败，内部错误。" + mfqID);
				return null;
			}
			fml32_return = new TypedFML32(new FieldTable());
			fml32_return.Fchg(167772663, 0, RequestNo);
			// This is the same ceiling division as the file download. For example, 20000 bytes
			// gives (19999/16384) + 1 = 2 chunks.
			int nSaveCount = (recFileLen - 1) / chunkSize + 1;
			fml32_return.Fchg(33554933, 0, new Integer(1));
			fml32_return.Fchg(33554942, 0, new Integer(nSaveCount));
			fml32_return.Fchg(33554943, 0, new Integer(chunkSize));
			// sb is created only after the size check passes. The final line returns null while sb
			// is still null. If an Ferror happens after this point, the method returns whatever
			// bytes were received so far.
			sb = new StringBuffer(chunkSize);
			for (int i = 1; i <= nSaveCount; i++) {
				fml32_return.Fchg(33554944, 0, new Integer(i));
				try {
					reply = tuxedoConnection.tpcall(cmdName, fml32_return, 0);
				} catch (TPReplyException e) {
					logger.debug("Tuxedo回应错误 : " + e);
					return null;
				} catch (TPException e) {
					logger.debug("Tuxedo服务回应错误 : " + e);
					return null;
				}
				fml32_Data = (TypedFML32) reply.getReplyBuffer();
				byte[] inBuf = (byte[]) fml32_Data.Fget(201327098, 0);
				// The chunks are collected as bytes and decoded together with the platform
				// default charset.
				received.write(inBuf, 0, inBuf.length);

			}

			logger.info("Tuxedo下载文件成功！");
		} catch (Ferror ferror) {
			logger.error("Batch get Ferror, " + ferror);
		} finally {
			// The connection is ended on every path, including the early null returns.
			tuxedoConnection.tpterm();
		}
		return null == sb ? null : sb.append(new String(received.toByteArray())).toString();
	}

	/**
	 * Uploads the file at localfile in chunks to the service mfqID. Returns 0 on success, 1 when
	 * the lookup or connection fails, 2 when a tpcall fails, 3 on an FML error and 4 on a read
	 * error.
	 */
	public int putTradeFile(String mfqID, String localfile, String RequestNo) {

		logger.info("调用服务：" + mfqID);
		InitialContext initialContext = null;
		TuxedoConnectionFactory tuxedoConnectionFactory = null;
		TuxedoConnection tuxedoConnection = null;
		try {
			initialContext = new InitialContext();
			tuxedoConnectionFactory = (TuxedoConnectionFactory) initialContext.lookup("tuxedo.services.TuxedoConnection");
		} catch (NamingException e) {
			logger.debug("不能连接到TuxedoConnectionFactory : " + e);
			return 1;
		}

		try {
			tuxedoConnection = tuxedoConnectionFactory.getTuxedoConnection();
		} catch (TPException e) {
			logger.debug("不能得到Tuxedo连接 : " + e);
			return 1;
		}

		FieldTable fieldTable = new FieldTable();
		TypedFML32 fml32_Data = new TypedFML32(fieldTable);

		// These header values are sent unchanged with every chunk: field 33554933 is 2, 33554943
		// is the chunk size, 33554945 is 0 and 33554946 is 6.
		Integer fetType = new Integer(2);
		Integer size = new Integer(chunkSize);
		Integer offset = new Integer(0);
		Integer nAppend = new Integer(6);

		BufferedInputStream bufinstream = null;
		FileInputStream instream = null;
		try {
			logger.info("创建FML32 DataPackage并连接到TUXEDO Server,服务名:" + mfqID + ",等待 pls ... ...");
			fml32_Data.Fchg(33554933, 0, fetType);
			fml32_Data.Fchg(167772663, 0, RequestNo);
			fml32_Data.Fchg(33554943, 0, size);
			fml32_Data.Fchg(33554945, 0, offset);
			fml32_Data.Fchg(33554946, 0, nAppend);

			logger.info("上传文件------>" + localfile);

			// A missing file throws FileNotFoundException here, which is an IOException, so the
			// method returns 4 before any chunk is sent.
			instream = new FileInputStream(localfile);

			bufinstream = new BufferedInputStream(instream, chunkSize);

			File fLocalFile = new File(localfile);
			long LocalFileLen = fLocalFile.length();
			byte[] sendBuffer = new byte[chunkSize];
			// For 40000 bytes the count is 3 and the last chunk is 40000 % 16384 = 7232 bytes.
			// When the length is an exact multiple, the remainder 0 is replaced by chunkSize, so
			// the last chunk takes the full-buffer branch. An empty file still yields one chunk of
			// chunkSize bytes.
			int iSend_Count = (int) ((LocalFileLen - 1) / chunkSize) + 1;
			int iSend_Last = (int) (LocalFileLen % chunkSize);
			if (iSend_Last == 0)
				iSend_Last = chunkSize;

			fml32_Data.Fchg(33554942, 0, new Integer(iSend_Count));

			for (int i = 1; i <= iSend_Count; i++) {
				// The short last chunk gets its own exactly sized array, so bytes left from
				// earlier reads in the reused sendBuffer are not sent.
				if ((i == iSend_Count) && iSend_Last < chunkSize) {

					byte[] sendLastBuffer = new byte[iSend_Last];
					bufinstream.read(sendLastBuffer, 0, iSend_Last);
					fml32_Data.Fchg(201327098, 0, sendLastBuffer);
				} else {
					bufinstream.read(sendBuffer, 0, chunkSize);
					fml32_Data.Fchg(201327098, 0, sendBuffer);
				}
				// The chunk number is 1-based and overwrites the previous number in the same
				// buffer.
				fml32_Data.Fchg(33554944, 0, new Integer(i));
				logger.info("发送FML32 DataPackage " + i + " ... ...");
				try {
					// The reply is ignored, and only a thrown exception counts as failure. Each
					// chunk is sent as a separate tpcall.
					tuxedoConnection.tpcall(mfqID, fml32_Data, 0);
				} catch (TPReplyException e) {
					logger.debug("Tuxedo服务回应错误，服务名 : " + mfqID + e);
					return 2;
				} catch (TPException e) {
					logger.debug("Tuxedo服务回应错误，服务名 : " + mfqID + e);
					return 2;
				}
			}

		} catch (Ferror ferror) {
			logger.error("FML32 buffer载入文件出错： " + ferror);
			return 3;
		} catch (IOException e) {
			logger.error("读取文件出错：" + e);
			return 4;
		} finally {

			if (null != instream) {
				try {
					instream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (null != bufinstream) {
				try {
					bufinstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// tpterm runs after both streams are closed, including on the early returns.
			tuxedoConnection.tpterm();
		}

		logger.info("tpcall " + mfqID + " successfull!");
		return 0;
	}

	/**
	 * Sends the string localfileStr as content by the same chunked protocol and with the same
	 * fields and return codes as putTradeFile. The string is first encoded with the platform
	 * default charset and written to a temporary file in the user's home directory. The chunk
	 * sizes come from that file's length in bytes, not from the string's character count.
	 */
	public int uploadTradeFile(String mfqID, String localfileStr, String RequestNo) {

		logger.info("调用服务：" + mfqID);
		InitialContext initialContext = null;
		TuxedoConnectionFactory tuxedoConnectionFactory = null;
		TuxedoConnection tuxedoConnection = null;
		try {
			initialContext = new InitialContext();
			tuxedoConnectionFactory = (TuxedoConnectionFactory) initialContext.lookup("tuxedo.services.TuxedoConnection");
		} catch (NamingException e) {
			logger.debug("不能连接到TuxedoConnectionFactory : " + e);
			return 1;
		}

		try {
			tuxedoConnection = tuxedoConnectionFactory.getTuxedoConnection();
		} catch (TPException e) {
			logger.debug("不能得到Tuxedo连接 : " + e);
			return 1;
		}

		FieldTable fieldTable = new FieldTable();
		TypedFML32 fml32_Data = new TypedFML32(fieldTable);

		Integer fetType = new Integer(2);
		Integer size = new Integer(chunkSize);
		Integer offset = new Integer(0);
		Integer nAppend = new Integer(6);
		FileOutputStream fos = null;
		BufferedInputStream bufinstream = null;
		FileInputStream instream = null;
		try {
			logger.info("创建FML32 DataPackage并连接到TUXEDO Server,服务名:" + mfqID + ",等待 pls ... ...");
			fml32_Data.Fchg(33554933, 0, fetType);
			fml32_Data.Fchg(167772663, 0, RequestNo);
			fml32_Data.Fchg(33554943, 0, size);
			fml32_Data.Fchg(33554945, 0, offset);
			fml32_Data.Fchg(33554946, 0, nAppend);

			logger.info("上传文件------>" + localfileStr);
			// 在用户家目录创建temp文件，写入待上传的内容
			String tempPath = File.createTempFile("temp", null, new File(System.getProperty("user.home"))).getPath();
			fos = new FileOutputStream(tempPath);
			// getBytes uses the platform default charset, so the byte count can exceed the
			// character count.
			fos.write(localfileStr.getBytes());
			fos.flush();

			instream = new FileInputStream(tempPath);
			bufinstream = new BufferedInputStream(instream, chunkSize);
			File fLocalFile = new File(tempPath);
			// 获得文件长度
			long LocalFileLen = fLocalFile.length();
			byte[] sendBuffer = new byte[chunkSize];
			int iSend_Count = (int) ((LocalFileLen - 1) / chunkSize) + 1;
			int iSend_Last = (int) (LocalFileLen % chunkSize);
			if (iSend_Last == 0)
				iSend_Last = chunkSize;

			fml32_Data.Fchg(33554942, 0, new Integer(iSend_Count));

			for (int i = 1; i <= iSend_Count; i++) {
				// 若是最后一次发送并且字节数小于chunkSize
				if ((i == iSend_Count) && iSend_Last < chunkSize) {
					// 读取最后一段报文
					byte[] sendLastBuffer = new byte[iSend_Last];
					// 读取发送的缓冲区
					bufinstream.read(sendLastBuffer, 0, iSend_Last);
					// buf设置最后一段报文
					fml32_Data.Fchg(201327098, 0, sendLastBuffer);
				} else {
					// 读取发送的缓冲区
					bufinstream.read(sendBuffer, 0, chunkSize);
					fml32_Data.Fchg(201327098, 0, sendBuffer);
				}
				fml32_Data.Fchg(33554944, 0, new Integer(i));
				logger.info("发送FML32 DataPackage " + i + " ... ...");
				try {
					tuxedoConnection.tpcall(mfqID, fml32_Data, 0);
				} catch (TPReplyException e) {
					logger.error("Tuxedo服务回应错误，服务名 : " + mfqID + e);
					return 2;
				} catch (TPException e) {
					logger.error("Tuxedo服务回应错误，服务名 : " + mfqID + e);
					return 2;
				}
			}
			// The temporary file is deleted only here, after the last chunk has been sent.
			fLocalFile.delete();
		} catch (Ferror ferror) {
			logger.error("FML32 buffer载入文件出错： " + ferror);
			return 3;
		} catch (IOException e) {
			logger.error("读取文件出错：" + e);
			return 4;
		} finally {
			// fos stays open until this block, even though the content was already written.
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (null != instream) {
				try {
					instream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (null != bufinstream) {
				try {
					bufinstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			tuxedoConnection.tpterm();
		}

		logger.info("tpcall " + mfqID + " successfull!");
		return 0;
	}

	/**
	 * Sends data without its first 4 bytes as a CARRAY buffer to service and returns the reply's
	 * byte array. dataLength must be at least 4 and no more than data.length. For example,
	 * dataLength 10 copies data[4] to data[9] into a 6-byte buffer. A lookup failure becomes
	 * TPException code 6, and a non-Tuxedo exception from tpcall becomes code 12.
	 */
	public byte[] getTuxedoReplayBuffer(String service, byte[] data, int dataLength) throws TPException {
		InitialContext initialContext = null;
		TuxedoConnectionFactory tuxedoConnectionFactory = null;
		TuxedoConnection tuxedoConnection = null;
		TypedCArray zero = new TypedCArray(dataLength-4);
		Reply sendTuxedoTMTran = null;
		logger.info("连接TuxedoConnection ... ...");
		try {
			initialContext = new InitialContext();
			tuxedoConnectionFactory = (TuxedoConnectionFactory) initialContext.lookup("tuxedo.services.TuxedoConnection");
		} catch (NamingException e) {
			throw new TPException(6, "不能够连接到TuxedoConnectionFactory : " + e);
		}
		// A TPException from getTuxedoConnection propagates unchanged, before the try that calls
		// tpterm.
		tuxedoConnection = tuxedoConnectionFactory.getTuxedoConnection();
		for (int i = 0; i < dataLength-4; i++) {
			zero.carray[i] = data[i + 4];
		}
		logger.info("tpcall ServiceName is " + service);
		try {
			sendTuxedoTMTran = tuxedoConnection.tpcall(service, zero, 0);
		} catch (weblogic.wtc.jatmi.TPReplyException ex) {
			logger.info("tpcall threw TPReplyExcption " + ex);
			throw ex;
		} catch (TPException perr) {
			logger.info("tpcall threw TPException " + perr);
			throw perr;
		} catch (Exception err) {
			logger.info("tpcall threw exception: " + err);
			throw new TPException(12, "Exception: " + err);
		} finally {
			// The reply object is already held, so ending the connection before reading its buffer
			// does not lose it.
			tuxedoConnection.tpterm();
		}
		logger.info("tpcall成功，服务名：" + service);
		// The cast requires the service to answer with a CARRAY buffer.
		TypedCArray receive = (TypedCArray) sendTuxedoTMTran.getReplyBuffer();
		return receive.carray;
	}

}
