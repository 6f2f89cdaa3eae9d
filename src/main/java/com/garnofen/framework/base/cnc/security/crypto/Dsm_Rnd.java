package com.garnofen.framework.base.cnc.security.crypto;

import com.garnofen.framework.base.util.data.DataConversion;

/**
 * deterministic random number generator(DSM_Rnd class) built from LFSRs
 * the seed can be set with set_seed64
 * before invoking the random generator methods(random32/random64)
 */
public class Dsm_Rnd {
	
    /**
     * 41 LSFR's unsigned integer variable
     */
    public int sr[];


    //
    // initialization
    //
    
    /**
     * DSM_Rnd construction method
     */
    public Dsm_Rnd()  {
        // Index 0 is never used, so sr[k] belongs to lfsrk. Entries 1 to 40 start as all ones,
        // because a register holding zero only ever shifts zero back in and stays zero.
        sr = new int[41];

        for (int i = 1; i < 41; i++) {
            sr[i] = 0xffffffff;
        }

        // Warm-up: each of registers 1 to 32 is stepped 64 times and its output bits are thrown
        // away. set_seed64 later overwrites registers 1 to 32 completely, so after seeding this
        // warm-up has no effect on the output.
        for (int i = 0; i < 64; i++) {
            this.lfsr01();
            this.lfsr02();
            this.lfsr03();
            this.lfsr04();
            this.lfsr05();
            this.lfsr06();
            this.lfsr07();
            this.lfsr08();
            this.lfsr09();
            this.lfsr10();
            this.lfsr11();
            this.lfsr12();
            this.lfsr13();
            this.lfsr14();
            this.lfsr15();
            this.lfsr16();
            this.lfsr17();
            this.lfsr18();
            this.lfsr19();
            this.lfsr20();
            this.lfsr21();
            this.lfsr22();
            this.lfsr23();
            this.lfsr24();
            this.lfsr25();
            this.lfsr26();
            this.lfsr27();
            this.lfsr28();
            this.lfsr29();
            this.lfsr30();
            this.lfsr31();
            this.lfsr32();
        }
    }//Dsm_Rnd()

    /**
     * LSFR of first register
     * @return the value of first regist
     */
    protected int lfsr01() {
        // Every lfsr method works the same way: shift right by one, put a feedback bit into bit
        // 31, and return the new bit 0. The right side reads only the old value, because Java
        // evaluates the whole expression before assigning. Register 1's only tap is bit 0, so it
        // is a plain rotation and an all-ones value stays all ones.
        sr[1] = (sr[1] >>> 1) | ((sr[1] & 1) << 31);
        return sr[1] & 1;
    }
 
    /**
     * LSFR of second register
     * @return the value of second regist
     */
    protected int lfsr02() {
        // Feedback is old bit 1 XOR old bit 0. The other registers differ only in their tap
        // positions, and set_seed64 forces exactly those bits to 1.
        sr[2] = (sr[2] >>> 1) | ((((sr[2] >>> 1) ^ sr[2]) & 1) << 31);
        return sr[2] & 1;
    }

    /**
     * LSFR of third register
     * @return the value of third regist
     */
    protected int lfsr03() {
        sr[3] = (sr[3] >>> 1) | ((((sr[3] >>> 2) ^ sr[3]) & 1) << 31);
        return sr[3] & 1;
    }

    /**
     * LSFR of forth register
     * @return the value of forth regist
     */
    protected int lfsr04() {
        sr[4] = (sr[4] >>> 1) | ((((sr[4] >>> 3) ^ sr[4]) & 1) << 31);
        return sr[4] & 1;
    }

    /**
     * LSFR of fifth register
     * @return the value of fifth regist
     */
    protected int lfsr05() {
        sr[5] = (sr[5] >>> 1) | ((((sr[5] >>> 4) ^ (sr[5] >>> 1)) & 1) << 31);
        return sr[5] & 1;
    }

    /**
     * LSFR of sixth register
     * @return the value of sixth regist
     */
    protected int lfsr06() {
        sr[6] = (sr[6] >>> 1) | ((((sr[6] >>> 5) ^ sr[6]) & 1) << 31);
        return sr[6] & 1;
    }

    /**
     * LSFR of seventh register
     * @return the value of seventh regist
     */
    protected int lfsr07() {
        sr[7] = (sr[7] >>> 1) | ((((sr[7] >>> 6) ^ sr[7]) & 1) << 31);
        return sr[7] & 1;
    }

    /**
     * LSFR of eighth register
     * @return the value of eighth regist
     */
    protected int lfsr08() {
        sr[8] = (sr[8] >>> 1) | ((((sr[8] >>> 6) ^ (sr[8] >>> 2)) & 1) << 31);
        return sr[8] & 1;
    }

    /**
     * LSFR of ninth register
     * @return the value of ninth regist
     */
    protected int lfsr09() {
        // Four taps (bits 7, 3, 2 and 1). Only bit 0 of the XOR is kept, so the higher bits of the
        // shifted values do not matter.
        sr[9] = (sr[9] >>> 1) | (((
                            (sr[9] >>> 7) ^ 
                            (sr[9] >>> 3) ^
                            (sr[9] >>> 2) ^
                            (sr[9] >>> 1)
                        )                    & 1) << 31);
        return sr[9] & 1;
    }

    /**
     * LSFR of tenth register
     * @return the value of tenth regist
     */
    protected int lfsr10() {
        sr[10] = (sr[10] >>> 1) | ((((sr[10] >>> 8) ^ (sr[10] >>> 3)) & 1) << 31);
        return sr[10] & 1;
    }

    /**
     * LSFR of eleventh register
     * @return the value of eleventh regist
     */
    protected int lfsr11() {
        sr[11] = (sr[11] >>> 1) | ((((sr[11] >>> 9) ^ (sr[11] >>> 2)) & 1) << 31);
        return sr[11] & 1;
    }

    /**
     * LSFR of twelveth register
     * @return the value of twelveth regist
     */
    protected int lfsr12() {
        sr[12] = (sr[12] >>> 1) | ((((sr[12] >>> 10) ^ (sr[12] >>> 1)) & 1) << 31);
        return sr[12] & 1;
    }

    /**
     * LSFR of thirteenth register
     * @return the value of thirteenth regist
     */
    protected int lfsr13() {
        sr[13] = (sr[13] >>> 1) | (((
                            (sr[13] >>> 11) ^ 
                            (sr[13] >>> 5) ^
                            (sr[13] >>> 3) ^
                            sr[13]
                         )                   & 1) << 31);
        return sr[13] & 1;
    }

    /**
     * LSFR of fourteenth register
     * @return the value of fourteenth regist
     */
    protected int lfsr14() {
        sr[14] = (sr[14] >>> 1) | (((
                            (sr[14] >>> 12) ^ 
                            (sr[14] >>> 3) ^
                            (sr[14] >>> 2) ^
                            sr[14]
                         )                   & 1) << 31);
        return sr[14] & 1;
    }

    /**
     * LSFR of fifteenth register
     * @return the value of fifteenth regist
     */
    protected int lfsr15() {
        sr[15] = (sr[15] >>> 1) | (((
                            (sr[15] >>> 13) ^ 
                            (sr[15] >>> 4) ^
                            (sr[15] >>> 2) ^
                            sr[15]
                         )                   & 1) << 31);
        return sr[15] & 1;
    }

    /***
     * LSFR of sixteenth register
     * @return the value of sixteenth regist
     */
    protected int lfsr16() {
        sr[16] = (sr[16] >>> 1) | ((((sr[16] >>> 14) ^ sr[16]) & 1) << 31);
        return sr[16] & 1;
    }

    /**
     * LSFR of seventeenth register
     * @return the value of seventeenth regist
     */
    protected int lfsr17() {
        sr[17] = (sr[17] >>> 1) | (((
                            (sr[17] >>> 15) ^ 
                            (sr[17] >>> 4) ^
                            (sr[17] >>> 2) ^
                            (sr[17] >>> 1)
                        )                    & 1) << 31);
        return sr[17] & 1;
    }

    /**
     * LSFR of eighteenth register
     * @return the value of eighteenth regist
     */
    protected int lfsr18() {
        sr[18] = (sr[18] >>> 1) | ((((sr[18] >>> 16) ^ (sr[18] >>> 2)) & 1) << 31);
        return sr[18] & 1;
    }

    /**
     * LSFR of nineteenth register
     * @return the value of nineteenth regist
     */
    protected int lfsr19() {
        sr[19] = (sr[19] >>> 1) | ((((sr[19] >>> 16) ^ (sr[19] >>> 4)) & 1) << 31);
        return sr[19] & 1;
    }

    /**
     * LSFR of twentieth register
     * @return the value of twentieth regist
     */
    protected int lfsr20() {
        sr[20] = (sr[20] >>> 1) | ((((sr[20] >>> 16) ^ (sr[20] >>> 5)) & 1) << 31);
        return sr[20] & 1;
    }

    /**
     * LSFR of twenty-first register
     * @return the value of twenty-first regist
     */
    protected int lfsr21() {
        sr[21] = (sr[21] >>> 1) | ((((sr[21] >>> 17) ^ (sr[21] >>> 6)) & 1) << 31);
        return sr[21] & 1;
    }

    /**
     * LSFR of twenty-second register
     * @return the value of twenty-second regist
     */
    protected int lfsr22() {
        sr[22] = (sr[22] >>> 1) | (((
                            (sr[22] >>> 17) ^
                            (sr[22] >>> 4) ^ 
                            (sr[22] >>> 1) ^
                            sr[22]
                         )                    & 1) << 31);
        return sr[22] & 1;
    }

    /**
     * LSFR of twenty-third register
     * @return the value of twenty-third regist
     */
    protected int lfsr23() {
        sr[23] = (sr[23] >>> 1) | (((
                            (sr[23] >>> 18) ^
                            (sr[23] >>> 4) ^ 
                            (sr[23] >>> 1) ^
                            sr[23]
                        )                    & 1) << 31);
        return sr[23] & 1;
    }

    /**
     * LSFR of twenty-forth register
     * @return the value of twenty-forth regist
     */
    protected int lfsr24() {
        sr[24] = (sr[24] >>> 1) | ((((sr[24] >>> 19) ^ (sr[24] >>> 2)) & 1) << 31);
        return sr[24] & 1;
    }

    /**
     * LSFR of twenty-fifth register
     * @return the value of twenty-fivth regist
     */
    protected int lfsr25() {
        sr[25] = (sr[25] >>> 1) | ((((sr[25] >>> 20) ^ (sr[25] >>> 1)) & 1) << 31);
        return sr[25] & 1;
    }

    /**
     * LSFR of twenty-sixth register
     * @return the value of twenty-sixth regist
     */
    protected int lfsr26() {
        sr[26] = (sr[26] >>> 1) | ((((sr[26] >>> 21) ^ sr[26]) & 1) << 31);
        return sr[26] & 1;
    }

    /**
     * LSFR of twenty-seventh register
     * @return the value of twenty-seventh regist
     */
    protected int lfsr27() {
        sr[27] = (sr[27] >>> 1) | ((((sr[27] >>> 22) ^ (sr[27] >>> 4)) & 1) << 31);
        return sr[27] & 1;
    }

    /**
     * LSFR of twenty-eighth register
     * @return the value of twenty-eighth regist
     */
    protected int lfsr28() {
        sr[28] = (sr[28] >>> 1) | (((
                            (sr[28] >>> 23) ^
                            (sr[28] >>> 3) ^ 
                            (sr[28] >>> 2) ^
                            sr[28]
                        )                    & 1) << 31);
        return sr[28] & 1;
    }

    /**
     * LSFR of twenty-ninth register
     * @return the value of twenty-ninth regist
     */
    protected int lfsr29() {
        sr[29] = (sr[29] >>> 1) | ((((sr[29] >>> 24) ^ (sr[29] >>> 2)) & 1) << 31);
        return sr[29] & 1;
    }

    /**
     * LSFR of thirtieth register
     * @return the value of thirtieth regist
     */
    protected int lfsr30() {
        sr[30] = (sr[30] >>> 1) | (((
                            (sr[30] >>> 25) ^
                            (sr[30] >>> 5) ^ 
                            (sr[30] >>> 1) ^
                            sr[30]
                         )                    & 1) << 31);
        return sr[30] & 1;
    }

    /**
     * LSFR of thirtieth first register
     * @return the value of thirtieth first regist
     */
    protected int lfsr31() {
        sr[31] = (sr[31] >>> 1) | (((
                            (sr[31] >>> 26) ^
                            (sr[31] >>> 4) ^
                            (sr[31] >>> 1) ^
                            sr[31]
                        )                    & 1) << 31);
        return sr[31] & 1;
    }

    /**
     * LSFR of thirtieth second register
     * @return the value of thirtieth second regist
     */
    protected int lfsr32() {
        sr[32] = (sr[32] >>> 1) | ((((sr[32] >>> 27) ^ (sr[32] >>> 2)) & 1) << 31);
        return sr[32] & 1;
    }

    /**
     * LSFR of thirtieth third register
     * @return the value of thirtieth third regist
     */
    protected int lfsr33() {
        sr[33] = (sr[33] >>> 1) | ((((sr[33] >>> 28) ^ (sr[33] >>> 1)) & 1) << 31);
        return sr[33] & 1;
    }

    /**
     * LSFR of thirtieth forth register
     * @return the value of thirtieth forth regist
     */
    protected int lfsr34() {
        sr[34] = (sr[34] >>> 1) | (((
                            (sr[34] >>> 29) ^ 
                            (sr[34] >>> 5) ^
                            (sr[34] >>> 3) ^
                            sr[34]
                        )                    & 1) << 31);
        return sr[34] & 1;
    }

    /**
     * LSFR of thirtieth fifth register
     * @return the value of thirtieth fivth regist
     */
    protected int lfsr35() {
        sr[35] = (sr[35] >>> 1) | ((((sr[35] >>> 30) ^ (sr[35] >>> 2)) & 1) << 31);
        return sr[35] & 1;
    }

    /**
     * LSFR of thirtieth sixth register
     * @return the value of thirtieth sixth regist
     */
    protected int lfsr36() {
        sr[36] = (sr[36] >>> 1) | ((((sr[36] >>> 30) ^ (sr[36] >>> 5)) & 1) << 31);
        return sr[36] & 1;
    }

    /**
     * LSFR of thirtieth seventh register
     * @return the value of thirtieth seventh regist
     */
    protected int lfsr37() {
        sr[37] = (sr[37] >>> 1) | ((((sr[37] >>> 30) ^ (sr[37] >>> 6)) & 1) << 31);
        return sr[37] & 1;
    }

    /**
     * LSFR of thirtieth eighth register
     * @return the value of thirtieth eighth regist
     */
    protected int lfsr38() {
        sr[38] = (sr[38] >>> 1) | ((((sr[38] >>> 30) ^ (sr[38] >>> 12)) & 1) << 31);
        return sr[38] & 1;
    }

    /**
     * LSFR of thirtieth ninth register
     * @return the value of thirtieth ninth regist
     */
    protected int lfsr39() {
        sr[39] = (sr[39] >>> 1) | (((
                            (sr[39] >>> 31) ^ 
                            (sr[39] >>> 6) ^
                            (sr[39] >>> 5) ^
                            (sr[39] >>> 1)
                        )                     & 1) << 31);
        return sr[39] & 1;
    }

    /**
     * LSFR of forth made register
     * @return the value of forth made regist
     */
    protected int lfsr40() {
        sr[40] = (sr[40] >>> 1) | (((
                            (sr[40] >>> 31) ^ 
                            (sr[40] >>> 6) ^
                            (sr[40] >>> 4) ^
                            (sr[40] >>> 2) ^
                            (sr[40] >>> 1) ^
                            sr[40]
                         )                    & 1) << 31);
        return sr[40] & 1;
    }

    /**
     * set seed for generate random
     * Set the 64-bit seed value
     * @param seed the 16 byte seed
     */
    public void set_seed64(byte seed[]) {
        // Reads bytes 0 to 15, so the seed carries 128 bits, 32 for each group of eight registers.
        // A shorter array throws ArrayIndexOutOfBoundsException, and bytes after index 15 are
        // ignored.
        int seed32_0;
        int seed32_1;
        int seed32_2;
        int seed32_3;

        // Big-endian. The & 0xFF stops sign extension: byte 0x80 (-128) would otherwise widen to
        // 0xFFFFFF80 and fill the upper bits.
        seed32_0 = (((int) seed[ 0] & 0xFF) << 24) | (((int) seed[ 1] & 0xFF) << 16) | (((int) seed[ 2] & 0xFF) << 8) | (((int) seed[ 3] & 0xFF));
        seed32_1 = (((int) seed[ 4] & 0xFF) << 24) | (((int) seed[ 5] & 0xFF) << 16) | (((int) seed[ 6] & 0xFF) << 8) | (((int) seed[ 7] & 0xFF));
        seed32_2 = (((int) seed[ 8] & 0xFF) << 24) | (((int) seed[ 9] & 0xFF) << 16) | (((int) seed[10] & 0xFF) << 8) | (((int) seed[11] & 0xFF));
        seed32_3 = (((int) seed[12] & 0xFF) << 24) | (((int) seed[13] & 0xFF) << 16) | (((int) seed[14] & 0xFF) << 8) | (((int) seed[15] & 0xFF));

        // seed32_0 seeds registers 1-8, seed32_1 registers 9-16, seed32_2 registers 17-24 and
        // seed32_3 registers 25-32. Each register also gets its own tap positions ORed in;
        // register 2, for example, taps bits 1 and 0, so it gets 0x2 | 0x1. This keeps every
        // register nonzero whatever the seed.
        sr[ 1] = seed32_0 | 0x00000001;
        sr[ 2] = seed32_0 | 0x00000002 | 0x00000001;
        sr[ 3] = seed32_0 | 0x00000004 | 0x00000001;
        sr[ 4] = seed32_0 | 0x00000008 | 0x00000001;
        sr[ 5] = seed32_0 | 0x00000010 | 0x00000002;
        sr[ 6] = seed32_0 | 0x00000020 | 0x00000001;
        sr[ 7] = seed32_0 | 0x00000040 | 0x00000001;
        sr[ 8] = seed32_0 | 0x00000040 | 0x00000004;
        sr[ 9] = seed32_1 | 0x00000080 | 0x00000008 | 0x00000004 | 0x00000002;
        sr[10] = seed32_1 | 0x00000100 | 0x00000008;
        sr[11] = seed32_1 | 0x00000200 | 0x00000004;
        sr[12] = seed32_1 | 0x00000400 | 0x00000002;
        sr[13] = seed32_1 | 0x00000800 | 0x00000020 | 0x00000008 | 0x00000001;
        sr[14] = seed32_1 | 0x00001000 | 0x00000008 | 0x00000004 | 0x00000001;
        sr[15] = seed32_1 | 0x00002000 | 0x00000010 | 0x00000004 | 0x00000001;
        sr[16] = seed32_1 | 0x00004000 | 0x00000001;
        sr[17] = seed32_2 | 0x00008000 | 0x00000010 | 0x00000004 | 0x00000002;
        sr[18] = seed32_2 | 0x00010000 | 0x00000004;
        sr[19] = seed32_2 | 0x00010000 | 0x00000010;
        sr[20] = seed32_2 | 0x00010000 | 0x00000020;
        sr[21] = seed32_2 | 0x00020000 | 0x00000040;
        sr[22] = seed32_2 | 0x00020000 | 0x00000010 | 0x00000002 | 0x00000001;
        sr[23] = seed32_2 | 0x00040000 | 0x00000010 | 0x00000002 | 0x00000001;
        sr[24] = seed32_2 | 0x00080000 | 0x00000004;
        sr[25] = seed32_3 | 0x00100000 | 0x00000002;
        sr[26] = seed32_3 | 0x00200000 | 0x00000001;
        sr[27] = seed32_3 | 0x00400000 | 0x00000010;
        sr[28] = seed32_3 | 0x00800000 | 0x00000008 | 0x00000004 | 0x00000001;
        sr[29] = seed32_3 | 0x01000000 | 0x00000004;
        sr[30] = seed32_3 | 0x02000000 | 0x00000020 | 0x00000002 | 0x00000001;
        sr[31] = seed32_3 | 0x04000000 | 0x00000010 | 0x00000002 | 0x00000001;
        sr[32] = seed32_3 | 0x08000000 | 0x00000004;

        // Same 64-step warm-up as the constructor, with the output discarded. Registers 1 to 32
        // are fully overwritten above, so equal seeds always restart the same sequence, whatever
        // was generated before.
        for (int i = 0; i < 64; i++) {
            this.lfsr01(); this.lfsr02(); this.lfsr03(); this.lfsr04();
            this.lfsr05(); this.lfsr06(); this.lfsr07(); this.lfsr08();
            this.lfsr09(); this.lfsr10(); this.lfsr11(); this.lfsr12();
            this.lfsr13(); this.lfsr14(); this.lfsr15(); this.lfsr16();
            this.lfsr17(); this.lfsr18(); this.lfsr19(); this.lfsr20();
            this.lfsr21(); this.lfsr22(); this.lfsr23(); this.lfsr24();
            this.lfsr25(); this.lfsr26(); this.lfsr27(); this.lfsr28();
            this.lfsr29(); this.lfsr30(); this.lfsr31(); this.lfsr32();
        }
        
    }//set_seed64()


    /**
     * generate 32-bit (4-byte) random integer according the seed
     * This method return upper case string 
     * @return the upper case string with 32 bit random integer 
     */
    public String random32() {
        int randomI = 0;
        int val = 0;
        // Each of registers 1 to 32 is stepped once and gives one bit. Register k supplies bit 32
        // - k, so register 1 gives the most significant bit.
        val = val | (this.lfsr01() << 31);
        val = val | (this.lfsr02() << 30);
        val = val | (this.lfsr03() << 29);
        val = val | (this.lfsr04() << 28);
        val = val | (this.lfsr05() << 27);
        val = val | (this.lfsr06() << 26);
        val = val | (this.lfsr07() << 25);
        val = val | (this.lfsr08() << 24);
        val = val | (this.lfsr09() << 23);
        val = val | (this.lfsr10() << 22);
        val = val | (this.lfsr11() << 21);
        val = val | (this.lfsr12() << 20);
        val = val | (this.lfsr13() << 19);
        val = val | (this.lfsr14() << 18);
        val = val | (this.lfsr15() << 17);
        val = val | (this.lfsr16() << 16);
        val = val | (this.lfsr17() << 15);
        val = val | (this.lfsr18() << 14);
        val = val | (this.lfsr19() << 13);
        val = val | (this.lfsr20() << 12);
        val = val | (this.lfsr21() << 11);
        val = val | (this.lfsr22() << 10);
        val = val | (this.lfsr23() << 9);
        val = val | (this.lfsr24() << 8);
        val = val | (this.lfsr25() << 7);
        val = val | (this.lfsr26() << 6);
        val = val | (this.lfsr27() << 5);
        val = val | (this.lfsr28() << 4);
        val = val | (this.lfsr29() << 3);
        val = val | (this.lfsr30() << 2);
        val = val | (this.lfsr31() << 1);
        val = val | this.lfsr32();
        // The mask does nothing to a 32-bit int, so randomI equals val.
        randomI = val & 0xFFFFFFFF;
        // toHexString treats the value as unsigned and drops leading zeros; 0x0000ABCD gives
        // "abcd". The loop below reads exactly eight characters, so the padded string must be 8
        // long.
        String randomS = DataConversion.getZeroPrefixStr(Integer.toHexString(randomI), 8);
        
        // reverse the byte order of the hex string
        String returnS = "";
        // Takes character pairs from the end. With "0000abcd" the pairs are cd, ab, 00, 00, giving
        // "CDAB0000", the bytes in reverse order. toUpperCase is needed because toHexString emits
        // lowercase.
        for (int i = 8; i >= 2; i = i - 2) {
            returnS = returnS + randomS.substring(i - 2, i);
        }
        return returnS.toUpperCase();
    }

    /**
     * create 64bit  randdom integer
     * @return string with 64 bits
     */
    public String random64() {
        // Two consecutive draws, 16 hex characters in all. The first call's value forms the left
        // half, because the receiver is evaluated before the argument.
        return this.random32().concat(this.random32());
    }
}
