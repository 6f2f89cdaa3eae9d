package com.garnofen.framework.base.service.print;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

/**
 * 
 * <b>类名：</b>com.garnofen.framework.base.service.print.PrintInterface<br>
 * <b>类描述：</b><br>
 * 打印业务处理接口<br>
 *
 */
public interface PrintInterface
{
   /**
    * 打印业务处理
    * @param tr
    */
   public TransRecord printOperTr(TransRecord tr);
}
