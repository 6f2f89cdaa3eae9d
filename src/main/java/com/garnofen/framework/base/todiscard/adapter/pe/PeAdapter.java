/*
 * Implements AdapterBase without connection or routing work of its own. The setup methods keep
 * nothing, and createConnect and disConnect both report 0. The one-argument call hands its record
 * back unchanged, while the two-argument and list forms of call and createTransRecord return null.
 */
package com.garnofen.framework.base.todiscard.adapter.pe;

import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.proxy.local.impl.Router;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.util.List;

public class PeAdapter implements AdapterBase {

  public PeAdapter() {
  }

  public static void main( String[] args ) {

  }

  public void setExcuteType( String excuteType ) {

  }

  public void initRouter( Router router ) {

  }

  public void initConfig( String connCfgFile ) {

  }

  public int createConnect() {
    return 0;
  }

  public int disConnect() {
    return 0;
  }

  public Object call( Object record, Object context ) {
    return null;
  }

  public Object call( Object record ) {
    return record;
  }

  public List<TransTemp> call( List<TransTemp> transList ) {
    return null;
  }

  public TransRecord createTransRecord( String xmlData ) {
    return null;
  }
}
