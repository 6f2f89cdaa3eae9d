/*
 * Output counterpart of InputBean: it holds one MessageBean, created up front, that setMessage may
 * replace.
 */
package com.garnofen.framework.base.cnc.transfer.mapping;

public class OutputBean {
	private MessageBean message = new MessageBean();
	 public MessageBean getMessage() {
	     return (MessageBean)  message;
	 }
	 public void setMessage(MessageBean Message) {
	     this.message = (MessageBean) Message;
	 }

}
