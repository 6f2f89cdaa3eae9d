/*
 * Produces pseudo-random numbers by stepping 40 independent 32-bit linear feedback shift registers
 * held in one shared int array, and mixing their output bits with a SecureRandom stream. The
 * constructor seeds every register from SecureRandom and then advances each register 64 times
 * before any output is taken. Each step method shifts its register right by one and feeds the
 * parity of a fixed set of tapped bits into bit 31. random32 takes one step from each of 32
 * registers to build one bit each and XORs the result with a fresh SecureRandom int. random64
 * concatenates two random32 results.
 */
package com.garnofen.framework.base.cnc.security.crypto;

import java.security.SecureRandom;

/**
 * 类<code>Random</code>对伪随机数产生算法进行实现<br> 该伪随机数产生算法采用多个互相独立的线性反馈移位寄存器(LFSR)产生伪随机数.
 * <li>使用random32()方法产生4字节随机数.使用random64()产生8字节随机数.
 */
public class Random extends CryptoUtils {
    /**
     * Index 0 is seeded by the constructor, but no step method reads or writes it. Every other
     * slot is changed in place by each step, so all output calls advance shared instance state.
     */
    private int[] lfsrState = new int[41]; // 各移位寄存器的状态,下标1至40有效

    /**
     * Used in two places: it seeds the registers once at construction, and it supplies a whole int
     * that is XORed into every random32 result.
     */
    private final SecureRandom secureRandom = new SecureRandom(); // 系统安全随机源

    /**
     * 该类缺省构造函数,初始化各寄存器并预先运行64轮
     */
    public Random() {
        // Seeds all 41 slots, including index 0, so the array never keeps its default zeros.
        for (int i = 0; i < 41; i++) {
            // 由系统安全随机源初始化,避免全零状态
            int state = secureRandom.nextInt();
            // A zero register would stay zero forever: the XOR of zero bits is zero, and the shift
            // only brings in that zero. Replacing zero with all ones (-1) keeps every register
            // able to change.
            lfsrState[i] = state != 0 ? state : 0xFFFFFFFF;
        }

        // 预先运行64轮,使各寄存器离开初始状态
        for (int i = 0; i < 64; i++) {
            // Each round steps registers 1 to 40 once, in index order, and discards the returned
            // bits. Each step pushes one feedback bit into bit 31, so after 32 rounds no seed bit
            // is left in any register; 64 rounds do this twice.
            stepRegister1();
            stepRegister2();
            stepRegister3();
            stepRegister4();
            stepRegister5();
            stepRegister6();
            stepRegister7();
            stepRegister8();
            stepRegister9();
            stepRegister10();

            stepRegister11();
            stepRegister12();
            stepRegister13();
            stepRegister14();
            stepRegister15();
            stepRegister16();
            stepRegister17();
            stepRegister18();
            stepRegister19();
            stepRegister20();

            stepRegister21();
            stepRegister22();
            stepRegister23();
            stepRegister24();
            stepRegister25();
            stepRegister26();
            stepRegister27();
            stepRegister28();
            stepRegister29();
            stepRegister30();

            stepRegister31();
            stepRegister32();
            stepRegister33();
            stepRegister34();
            stepRegister35();
            stepRegister36();
            stepRegister37();
            stepRegister38();
            stepRegister39();
            stepRegister40();
        }
    }

    /**
     * The feedback bit here is the old bit 0 itself, so this step is a right rotation by one. It
     * returns the new bit 0, which was the old bit 1.
     */
    private int stepRegister1() {
        lfsrState[1] = (lfsrState[1] & 1) << 31 | lfsrState[1] >>> 1;
        return lfsrState[1] & 1;

    }

    /**
     * Pattern shared by all later steps: the tapped bits are moved to position 0 with >>>, XORed,
     * masked to their parity, placed at bit 31, and ORed with the state shifted right by one.
     * Example: state 3 gives (1 ^ 3) & 1 = 0, so the new state is 1 and the step returns 1.
     */
    private int stepRegister2() {
        lfsrState[2] = ((lfsrState[2] >>> 1 ^ lfsrState[2]) & 1) << 31 | lfsrState[2] >>> 1;
        return lfsrState[2] & 1;

    }

    private int stepRegister3() {
        lfsrState[3] = ((lfsrState[3] >>> 2 ^ lfsrState[3]) & 1) << 31 | lfsrState[3] >>> 1;
        return lfsrState[3] & 1;

    }

    private int stepRegister4() {
        lfsrState[4] = ((lfsrState[4] >>> 3 ^ lfsrState[4]) & 1) << 31 | lfsrState[4] >>> 1;
        return lfsrState[4] & 1;

    }

    /**
     * The taps need not include bit 0. Here the feedback is bit 4 XOR bit 1.
     */
    private int stepRegister5() {
        lfsrState[5] = ((lfsrState[5] >>> 4 ^ lfsrState[5] >>> 1) & 1) << 31 | lfsrState[5] >>> 1;
        return lfsrState[5] & 1;

    }

    private int stepRegister6() {
        lfsrState[6] = ((lfsrState[6] >>> 5 ^ lfsrState[6]) & 1) << 31 | lfsrState[6] >>> 1;
        return lfsrState[6] & 1;

    }

    private int stepRegister7() {
        lfsrState[7] = ((lfsrState[7] >>> 6 ^ lfsrState[7]) & 1) << 31 | lfsrState[7] >>> 1;
        return lfsrState[7] & 1;

    }

    private int stepRegister8() {
        lfsrState[8] = ((lfsrState[8] >>> 6 ^ lfsrState[8] >>> 2) & 1) << 31 | lfsrState[8] >>> 1;
        return lfsrState[8] & 1;

    }

    private int stepRegister9() {
        // With four taps the feedback is their parity. Example: 0x8E has bits 7, 3, 2 and 1 set;
        // 1^1^1^1 = 0, so the new state is 0x47 and the step returns 1.
        lfsrState[9] = ((lfsrState[9] >>> 7 ^ lfsrState[9] >>> 3 ^ lfsrState[9] >>> 2 ^ lfsrState[9] >>> 1) & 1) << 31
                | lfsrState[9] >>> 1;
        return lfsrState[9] & 1;

    }

    private int stepRegister10() {
        lfsrState[10] = ((lfsrState[10] >>> 8 ^ lfsrState[10] >>> 3) & 1) << 31 | lfsrState[10] >>> 1;
        return lfsrState[10] & 1;

    }

    private int stepRegister11() {
        lfsrState[11] = ((lfsrState[11] >>> 9 ^ lfsrState[11] >>> 2) & 1) << 31 | lfsrState[11] >>> 1;
        return lfsrState[11] & 1;

    }

    private int stepRegister12() {
        lfsrState[12] = ((lfsrState[12] >>> 10 ^ lfsrState[12] >>> 1) & 1) << 31 | lfsrState[12] >>> 1;
        return lfsrState[12] & 1;

    }

    private int stepRegister13() {
        lfsrState[13] = ((lfsrState[13] >>> 11 ^ lfsrState[13] >>> 5 ^ lfsrState[13] >>> 3 ^ lfsrState[13]) & 1) << 31
                | lfsrState[13] >>> 1;
        return lfsrState[13] & 1;

    }

    private int stepRegister14() {
        lfsrState[14] = ((lfsrState[14] >>> 12 ^ lfsrState[14] >>> 3 ^ lfsrState[14] >>> 2 ^ lfsrState[14]) & 1) << 31
                | lfsrState[14] >>> 1;
        return lfsrState[14] & 1;

    }

    private int stepRegister15() {
        lfsrState[15] = ((lfsrState[15] >>> 13 ^ lfsrState[15] >>> 4 ^ lfsrState[15] >>> 2 ^ lfsrState[15]) & 1) << 31
                | lfsrState[15] >>> 1;
        return lfsrState[15] & 1;

    }

    private int stepRegister16() {
        lfsrState[16] = ((lfsrState[16] >>> 14 ^ lfsrState[16]) & 1) << 31 | lfsrState[16] >>> 1;
        return lfsrState[16] & 1;

    }

    private int stepRegister17() {
        lfsrState[17] = ((lfsrState[17] >>> 15 ^ lfsrState[17] >>> 4 ^ lfsrState[17] >>> 2 ^ lfsrState[17] >>> 1) & 1)
                << 31 | lfsrState[17] >>> 1;
        return lfsrState[17] & 1;

    }

    private int stepRegister18() {
        lfsrState[18] = ((lfsrState[18] >>> 16 ^ lfsrState[18] >>> 2) & 1) << 31 | lfsrState[18] >>> 1;
        return lfsrState[18] & 1;

    }

    private int stepRegister19() {
        lfsrState[19] = ((lfsrState[19] >>> 16 ^ lfsrState[19] >>> 4) & 1) << 31 | lfsrState[19] >>> 1;
        return lfsrState[19] & 1;

    }

    private int stepRegister20() {
        lfsrState[20] = ((lfsrState[20] >>> 16 ^ lfsrState[20] >>> 5) & 1) << 31 | lfsrState[20] >>> 1;
        return lfsrState[20] & 1;

    }

    private int stepRegister21() {
        lfsrState[21] = ((lfsrState[21] >>> 17 ^ lfsrState[21] >>> 6) & 1) << 31 | lfsrState[21] >>> 1;
        return lfsrState[21] & 1;

    }

    private int stepRegister22() {
        lfsrState[22] = ((lfsrState[22] >>> 17 ^ lfsrState[22] >>> 4 ^ lfsrState[22] >>> 1 ^ lfsrState[22]) & 1) << 31
                | lfsrState[22] >>> 1;
        return lfsrState[22] & 1;

    }

    private int stepRegister23() {
        lfsrState[23] = ((lfsrState[23] >>> 18 ^ lfsrState[23] >>> 4 ^ lfsrState[23] >>> 1 ^ lfsrState[23]) & 1) << 31
                | lfsrState[23] >>> 1;
        return lfsrState[23] & 1;

    }

    private int stepRegister24() {
        lfsrState[24] = ((lfsrState[24] >>> 19 ^ lfsrState[24] >>> 2) & 1) << 31 | lfsrState[24] >>> 1;
        return lfsrState[24] & 1;

    }

    private int stepRegister25() {
        lfsrState[25] = ((lfsrState[25] >>> 20 ^ lfsrState[25] >>> 1) & 1) << 31 | lfsrState[25] >>> 1;
        return lfsrState[25] & 1;

    }

    private int stepRegister26() {
        lfsrState[26] = ((lfsrState[26] >>> 21 ^ lfsrState[26]) & 1) << 31 | lfsrState[26] >>> 1;
        return lfsrState[26] & 1;

    }

    private int stepRegister27() {
        lfsrState[27] = ((lfsrState[27] >>> 22 ^ lfsrState[27] >>> 4) & 1) << 31 | lfsrState[27] >>> 1;
        return lfsrState[27] & 1;

    }

    private int stepRegister28() {
        lfsrState[28] = ((lfsrState[28] >>> 23 ^ lfsrState[28] >>> 3 ^ lfsrState[28] >>> 2 ^ lfsrState[28]) & 1) << 31
                | lfsrState[28] >>> 1;
        return lfsrState[28] & 1;

    }

    private int stepRegister29() {
        lfsrState[29] = ((lfsrState[29] >>> 24 ^ lfsrState[29] >>> 2) & 1) << 31 | lfsrState[29] >>> 1;
        return lfsrState[29] & 1;

    }

    private int stepRegister30() {
        lfsrState[30] = ((lfsrState[30] >>> 25 ^ lfsrState[30] >>> 5 ^ lfsrState[30] >>> 1 ^ lfsrState[30]) & 1) << 31
                | lfsrState[30] >>> 1;
        return lfsrState[30] & 1;

    }

    private int stepRegister31() {
        lfsrState[31] = ((lfsrState[31] >>> 26 ^ lfsrState[31] >>> 4 ^ lfsrState[31] >>> 1 ^ lfsrState[31]) & 1) << 31
                | lfsrState[31] >>> 1;
        return lfsrState[31] & 1;

    }

    private int stepRegister32() {
        lfsrState[32] = ((lfsrState[32] >>> 27 ^ lfsrState[32] >>> 2) & 1) << 31 | lfsrState[32] >>> 1;
        return lfsrState[32] & 1;

    }

    private int stepRegister33() {
        lfsrState[33] = ((lfsrState[33] >>> 28 ^ lfsrState[33] >>> 1) & 1) << 31 | lfsrState[33] >>> 1;
        return lfsrState[33] & 1;

    }

    private int stepRegister34() {
        lfsrState[34] = ((lfsrState[34] >>> 29 ^ lfsrState[34] >>> 5 ^ lfsrState[34] >>> 3 ^ lfsrState[34]) & 1) << 31
                | lfsrState[34] >>> 1;
        return lfsrState[34] & 1;

    }

    private int stepRegister35() {
        lfsrState[35] = ((lfsrState[35] >>> 30 ^ lfsrState[35] >>> 2) & 1) << 31 | lfsrState[35] >>> 1;
        return lfsrState[35] & 1;

    }

    private int stepRegister36() {
        lfsrState[36] = ((lfsrState[36] >>> 30 ^ lfsrState[36] >>> 5) & 1) << 31 | lfsrState[36] >>> 1;
        return lfsrState[36] & 1;

    }

    private int stepRegister37() {
        lfsrState[37] = ((lfsrState[37] >>> 30 ^ lfsrState[37] >>> 6) & 1) << 31 | lfsrState[37] >>> 1;
        return lfsrState[37] & 1;

    }

    private int stepRegister38() {
        lfsrState[38] = ((lfsrState[38] >>> 30 ^ lfsrState[38] >>> 12) & 1) << 31 | lfsrState[38] >>> 1;
        return lfsrState[38] & 1;

    }

    private int stepRegister39() {
        lfsrState[39] = ((lfsrState[39] >>> 31 ^ lfsrState[39] >>> 6 ^ lfsrState[39] >>> 5 ^ lfsrState[39] >>> 1) & 1)
                << 31 | lfsrState[39] >>> 1;
        return lfsrState[39] & 1;

    }

    private int stepRegister40() {
        // Taps bit 31, so the bit fed in on the previous step takes part in this step's feedback
        // right away, together with bits 6, 4, 2, 1 and 0.
        lfsrState[40] = ((lfsrState[40] >>> 31 ^ lfsrState[40] >>> 6 ^ lfsrState[40] >>> 4 ^ lfsrState[40] >>> 2
                ^ lfsrState[40] >>> 1 ^ lfsrState[40]) & 1) << 31 | lfsrState[40] >>> 1;
        return lfsrState[40] & 1;

    }

    /**
     * 产生4字节随机数,每个比特取自一个寄存器,并与系统安全随机源的输出混合
     */
    public int random32() {
        // Java evaluates the operands left to right, so the registers step in order 9 to 29, then
        // 7, then 31 to 40. Each returned bit is 0 or 1, so every shift sets exactly one position,
        // from bit 31 for register 9 down to bit 0 for register 40, and the OR joins them without
        // overlap. Registers 1 to 6, 8 and 30 are advanced only by the constructor's warm-up.
        return secureRandom.nextInt() ^ (stepRegister9() << 31 | stepRegister10() << 30 | stepRegister11() << 29 | stepRegister12() << 28
                | stepRegister13() << 27 | stepRegister14() << 26

                | stepRegister15() << 25 | stepRegister16() << 24 | stepRegister17() << 23 | stepRegister18() << 22
                | stepRegister19() << 21 | stepRegister20() << 20

                | stepRegister21() << 19 | stepRegister22() << 18 | stepRegister23() << 17 | stepRegister24() << 16
                | stepRegister25() << 15 | stepRegister26() << 14

                | stepRegister27() << 13 | stepRegister28() << 12 | stepRegister29() << 11 | stepRegister7() << 10
                | stepRegister31() << 9 | stepRegister32() << 8

                | stepRegister33() << 7 | stepRegister34() << 6 | stepRegister35() << 5 | stepRegister36() << 4
                | stepRegister37() << 3 | stepRegister38() << 2

                | stepRegister39() << 1 | stepRegister40());

    }

    /**
     * 未实现,不做任何操作
     */
    public void setSeed(byte[] seeds) {
    }

    /**
     * 产生8字节随机数
     */
    public byte[] random64() {
        // Two successive random32 calls, so every register used there steps twice per call of this
        // method.
        int[] iret = new int[2];
        iret[0] = this.random32();
        iret[1] = this.random32();
        byte[] bret = new byte[8];
        // The inherited spreadIntsToBytes receives both ints, starting at index 0, and fills bret
        // from offset 0. The byte order within each int is set by that method.
        this.spreadIntsToBytes(iret, 0, bret, 0, 2);
        return bret;
    }

    /**
     * Only constructs a CryptoUtils and a Random, which runs the seeding and the 64-round warm-up.
     * Neither object is used afterwards and nothing is printed.
     */
    public static void main(String[] args) {
        CryptoUtils cryptoUtils = new CryptoUtils();
        Random r = new Random();
    }
}
