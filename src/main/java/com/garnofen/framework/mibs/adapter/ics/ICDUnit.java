/*
 * Stores a byte payload and converts it to and from a chunked wire form, with one length byte
 * before each chunk of up to 255 bytes. parse reads a unit from a buffer and construct writes one
 * in the same form, so a payload written by construct is read back whole by parse. Both return the
 * next buffer position, which lets callers chain units. Strings go in and out through the platform
 * default charset.
 */
package com.garnofen.framework.mibs.adapter.ics;

import com.garnofen.framework.base.util.data.DataConversion;

/**
 * Holds one length-prefixed data unit: length bytes each followed by that many data bytes, where a
 * length of 255 means another chunk follows.
 */
public class ICDUnit
{
    /**
     * Holds the total data bytes gathered by parse, or the raw length byte read by parseLen; the
     * constructors and setters leave it unchanged.
     */
    protected int dduLength;
    private String cachedStrValue;

    // 得到的DDU数据字,字节形式
    protected byte byteArrDDUData[];

    public ICDUnit()
    {
    }

    public ICDUnit(byte data[])
    {
        this.setByteArrDDUData(data);
    }

    public ICDUnit(String s)
    {
        if (s != null)
            this.byteArrDDUData = s.getBytes();
        else
            this.byteArrDDUData = null;
    }

    public void setValue(String s)
    {
        if (s != null)
            this.byteArrDDUData = s.getBytes();
        else
            this.byteArrDDUData = null;
    }

    protected void setByteArrDDUData(byte data[])
    {
        this.byteArrDDUData = data;
    }

    /**
     * Reads only the length byte at i into dduLength and returns i + 1. If i is past the end,
     * nothing is read and i comes back unchanged. Held data is dropped in both cases.
     */
    public int parseLen(byte data[], int i)
    {
        int j = i;
        this.byteArrDDUData = null;
        if (j < data.length)
        {
            int k = DataConversion.unsignedByte2Int(data[j]);//非负数
            this.dduLength = k;
            ++j;
        }
        return j;
    }

    // 解析DDU数据字,传入 byte[]数据和起始位置,返回本DDU数据字结束的下一个位置。
    public int parse(byte data[], int i)
    {
        this.dduLength = 0;
        int j = i;
        this.byteArrDDUData = null;
        // Example: bytes FF, then 255 data bytes, then 03 a b c give 258 data bytes and return i +
        // 260. A length longer than the bytes left makes System.arraycopy throw.
        while (j < data.length)
        {
            // unsignedByte2Int yields 0..255, so the upper bound check always passes; a zero
            // length adds no data and consumes only the length byte.
            int k = DataConversion.unsignedByte2Int(data[j]);
            ++j;
            if ((k > 0) && (k <= 0xff))
            {
                byte[] prev = this.byteArrDDUData;
                int off = (prev == null) ? 0 : prev.length;
                this.byteArrDDUData = new byte[off + k];
                if (prev != null)
                    System.arraycopy(prev, 0, this.byteArrDDUData, 0, off);
                System.arraycopy(data, j, this.byteArrDDUData, off, k);
                j += k;
                this.dduLength += k;
            }
            if (k < 0xff)
                break;
        }
        return j;
    }

    // 取得DDU数据字中的数据,字符串形式。
    public String getStrValue()
    {
        // An empty array yields null, the same as no data; the result is also stored in
        // cachedStrValue on every call.
        if ((this.byteArrDDUData != null) && (this.byteArrDDUData.length > 0))
        {
            this.cachedStrValue = new String(this.byteArrDDUData, 0, this.byteArrDDUData.length);
        }
        else
        {
            this.cachedStrValue = null;
        }
        return this.cachedStrValue;
    }

    // 构造 DDU数据单元,返回构造的DDU数据单元结束的下一位置。
    public int construct(byte data[], int i)
    {
        int j = i;
        int k;
        // Null and an empty array both write a single 0 byte and advance one position.
        if (this.byteArrDDUData == null)
        {
            data[j++] = 0;
        }
        else
        {
            k = this.byteArrDDUData.length;
            // Example: 300 bytes give k / 255 = 1, so pass 0 writes FF plus 255 bytes and pass 1
            // writes 45 plus 45 bytes, returning i + 302. Exactly 255 bytes end with a 0 length
            // byte. Resetting k to the remainder also ends the loop, since k / 255 then becomes 0.
            // The caller must size data to fit, or arraycopy throws.
            for (int l = 0; l <= k / 255; l++)
            {
                if (l == k / 255)
                {
                    k = k % 255;
                    data[j++] = (byte) k;
                    System.arraycopy(this.byteArrDDUData, l * 255, data, j, k);
                    j += k;
                }
                else
                {
                    data[j++] = (byte) 0xff;
                    System.arraycopy(this.byteArrDDUData, l * 255, data, j, 255);
                    j += 255;
                }
            }
        }
        return j;
    }
}
