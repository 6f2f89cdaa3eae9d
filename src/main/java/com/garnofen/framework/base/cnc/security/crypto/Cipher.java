package com.garnofen.framework.base.cnc.security.crypto;

/**
 * base calss of all kinds of cipher's method
 */
public abstract class Cipher extends CryptoUtils {
    //
    // initialization
    //

    /**
     * The key size
     */
    public int keySize;

    /**
     * @param _keySize
     */
    public Cipher (int _keySize) {
        this.keySize = _keySize;
    }

    /**
     * get key size
     * @return key size
     */
    public int keySize() {
             return this.keySize;
    }

    /**
     * set key
     * @param key
     */
    public abstract void setKey(byte key[]);

    /**
     * @param key
     */
    public void setKey(String key) {
        // Converts the string with toBytesBlock from CryptoUtils and passes the bytes to the
        // subclass's byte-array setKey.
        setKey(toBytesBlock(key));
    }

}
