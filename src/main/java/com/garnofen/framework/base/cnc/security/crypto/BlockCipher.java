package com.garnofen.framework.base.cnc.security.crypto;

/**
 * block cipher(group chiper)'s ase class
 */
public abstract class BlockCipher extends Cipher {

    //
    // initialization
    //

    /**
     * The block size
     */
    public int blockSize;

    /**
     * @param _keySize
     * @param _blockSize
     */
    public BlockCipher(int _keySize, int _blockSize) {
        // Cipher stores the key size. This class adds only the block size, which the subclass's
        // ECB, CBC and CFB methods work in.
        super(_keySize);
        this.blockSize = _blockSize;
    }

    /**
     * get block size
     * @return block size
     */
    public int blockSize() {
        // Returns the public field blockSize, which nothing guards, so writing the field directly
        // changes this result.
        return this.blockSize;
    }

    /**
     * encrypt something with ECB mode, must be to see the dimension of block
     * @param blocks
     * @param blocks_c
     */
    public abstract void EncryptECB(byte blocks[], byte blocks_c[]);

    /**
     * decrypt something with ECB mode, must be to see the dimension of block
     * @param blocks
     * @param blocks_p
     */
    public abstract void DecryptECB(byte blocks[], byte blocks_p[]);

    /**
     * encrypt something with CBC mode, must be to see the dimension of block
     * @param blocks
     * @param blocks_c
     */
    public abstract void EncryptCBC(byte blocks[], byte blocks_c[]);

    /**
     * decrypt something with CBC mode, must be to see the dimension of block
     * @param blocks
     * @param blocks_p
     */
    public abstract void DecryptCBC(byte blocks[], byte blocks_p[]);

    /**
     * encrypt something with CFB mode, must be to see the dimension of block
     * @param blocks
     * @param blocks_c
     */
    public abstract void EncryptCFB(byte blocks[], byte blocks_c[]);

    /**
     * decrypt something with CFB mode, must be to see the dimension of block
     * @param blocks
     * @param blocks_p
     */
    public abstract void DecryptCFB(byte blocks[], byte blocks_p[]);
}
