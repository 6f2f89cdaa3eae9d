/*
 * Serializes the input objects of a transaction template into one byte buffer for a fingerprint
 * message. construct walks each input object's result elements in order. A type 200 element adds
 * its field values as text joined by '|'. A type 300 element adds a leading '|' and then each
 * row's fields decoded from hex into raw bytes, again separated by '|'. The result is the number
 * of bytes written, or -1 for an unknown element type or any exception; the bytes are then read
 * through getByteArrBuf.
 */
package com.garnofen.framework.base.todiscard.fingerprint;

import com.garnofen.framework.base.todiscard.framework.adapter.ObjInfo;
import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.mibs.cnc.transtemp.FieldEntity;
import com.garnofen.framework.mibs.cnc.transtemp.ResultBase;
import com.garnofen.framework.mibs.cnc.transtemp.RowObj;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.util.Iterator;
import java.util.List;

public class FingerPrintUnit {

    /**
     * Fixed 2048-byte capacity that construct never grows; a message needing more space raises an
     * exception inside construct, which then returns -1.
     */
    private final int  bufferSize = 1024*2; 
    /**
     * Reused across calls and never cleared, so bytes beyond the returned length may be left over
     * from an earlier message.
     */
    private byte[] buffer          = new byte[bufferSize];

    /**
     * <p>
     *  功能: 拼装指纹信息包，返回拼接的数组长度 <br>
     * <p>.
     */
    public int construct(TransTemp transTemp) {
        int index = 0;
        String delimiter = "|";
        String detailVal = "";
        
        try {
            List<ObjInfo> inputList = transTemp.getInputObjList();

            for (Iterator<ObjInfo> objItr = inputList.iterator();objItr.hasNext();) {
                ObjInfo objInfo = (ObjInfo) objItr.next();
                List<ResultBase>  resultBaseList = objInfo.getElmentList();
                for (ResultBase resultBase : resultBaseList) {
                    // 200 and 300 are the only element types this packer accepts.
                    if (resultBase.getResultType() == 200) {
                        List<FieldEntity> fieldList = resultBase.getFieldList();
                        for (int i = 0; i < fieldList.size(); i++) {
                            // Example: fields A, B, C produce "A|", "B|" and "C", so no separator
                            // follows the last field.
                            detailVal = (i == (fieldList.size() - 1))?fieldList.get(i).getRealityValue():fieldList.get(i).getRealityValue()+delimiter;  
                            int length = detailVal.length();
                            System.arraycopy(detailVal.getBytes(), 0, buffer, index, length); 
                            index += length;      
                        }
                    } else if (resultBase.getResultType() == 300) {
                        // This separator marks the start of the row block, directly after any text
                        // written by earlier elements.
                        buffer[index] = '|';
                        index++;
                        List fieldList = resultBase.getRowsList();
                        for (Iterator rowIter = fieldList.iterator(); rowIter
                                .hasNext();) {
                            RowObj rowObj = (RowObj) rowIter.next();
                            List<FieldEntity> rowForList = rowObj.getRowForList();
                            for (int i = 0; i < rowForList.size(); i++) {
                                // The call's return value becomes the next write position, so
                                // later separators land right after the decoded bytes.
                                index = DataConversion
                                        .hex2Byte(rowForList.get(i).getRealityValue(),
                                                buffer, index);
                                if (i != rowForList.size() - 1){    //最后一个域后不需要添加竖线分割段
                                    buffer[index] = '|';
                                    index++;
                                }
                            }
                        }
                    } else {
                        // Any other element type aborts with -1, and bytes already written stay in
                        // the buffer.
                        return -1;
                    }
                }
            }
            
            // index equals the count of bytes written from the start of the buffer, i.e. the
            // length of the packed message.
            return index;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public byte[] getByteArrBuf() {
        return buffer;
    }

    /**
     * Lets a caller substitute its own array; construct writes into whichever array is current at
     * the time of the call.
     */
    public void setByteArrBuf(byte[] buffer) {
        this.buffer = buffer;
    }
}
