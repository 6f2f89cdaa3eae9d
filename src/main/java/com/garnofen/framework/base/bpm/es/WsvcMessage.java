/*
 * Carries a web-service Request and Response and serializes itself in two layers: each half is
 * written to its own byte array, and both arrays plus their lengths travel inside a
 * WsvcMessageSer. Reading reverses this, decoding each array through CglibAwareObjectInputStream
 * so cglib-proxied result beans can be rebuilt.
 */
package com.garnofen.framework.base.bpm.es;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * Externalizable needs a public no-argument constructor; the implicit default one serves.
 */
public class WsvcMessage implements Externalizable {
	
	private static Logger logger=Logger.getLogger(WsvcMessage.class.getCanonicalName());
	
	private static final long serialVersionUID = 77415569531109289L;
	 
	private Request request;
	private Response response;


	/**
	 * The getter never returns null, but the field stays null until accessed, and writeExternal
	 * reads the fields directly, so an untouched part is serialized as a null reference.
	 */
	public Request getRequest() {
		if(request==null){
			request=new Request();
		}
		return request;
	}

	public void setRequest(Request request) {
		this.request = request;
	}

	public Response getResponse() {
		if(response==null){
			response=new Response();
		}
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}
	
	/**
	 * Returns a complete stream, header included, holding just this object; errors on close are
	 * ignored.
	 */
	public static byte[] serial(Serializable ser) throws IOException{
		ObjectOutputStream out = null; 
		try {
			
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			out = new ObjectOutputStream(bout);
			out.writeObject(ser);
			out.flush();
			return bout.toByteArray();
		} catch (IOException e) {
			throw e;
		}
		finally{
			if (out!=null) {
				try {					
					out.close();
				} catch (IOException e) {
					//never deal
				}
			}
		}
	}
	
	/**
	 * Reads exactly one object back; ClassNotFoundException from class resolution propagates to
	 * the caller.
	 */
	public static Object unSerial(byte[] b) throws IOException, ClassNotFoundException{
		CglibAwareObjectInputStream out = null;
		try {
			ByteArrayInputStream bin = new ByteArrayInputStream(b);
			out = new CglibAwareObjectInputStream(bin);
			return out.readObject();
		} catch (IOException e) {
			throw e;
		}
		finally{
			if (out!=null) {
				try {					
					out.close();
				} catch (IOException e) {
					//never deal
				}
			}
		}
	}

	@Override
	public void readExternal(ObjectInput arg0) throws IOException,
			ClassNotFoundException {
		Object o = arg0.readObject();
		WsvcMessageSer wms = (WsvcMessageSer) o;
		byte[] reqs = wms.getReq();
		byte[] ress = wms.getRes();
		// Request is decoded before response, matching the order in which writeExternal encodes
		// them.
		this.request=(Request) unSerial(reqs);
		this.response=(Response) unSerial(ress);
	}

	@Override
	public void writeExternal(ObjectOutput arg0) throws IOException {
		WsvcMessageSer wms = new WsvcMessageSer();
		byte[] reqs = serial(request);
		byte[] ress = serial(response);
		wms.setReqSize(reqs.length);
		wms.setResSize(ress.length);
		wms.setReq(reqs);
		wms.setRes(ress);
		arg0.writeObject(wms);
	}
	
	public static void main(String[] args) {
	}

}
