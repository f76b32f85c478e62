package com.gmail.derry.hussain.security;

/**
 * An alternating step generator working on byte registers.
 */
public class ByteAsg {

    // LFSR registers used by the ASG
    private ByteLFSR mLFSR_0, mLFSR_1, mLFSR_2;

    /**
     * Set the control LFSR,
     * Returns back after each set call.
     *
     * @param reg representing the register
     * @return the current object to continue implementing the other LFSR's.
     */
    public ByteAsg setControlRegister(ByteLFSR reg) {

        this.mLFSR_0 = reg;
        return this;
    }

    /**
     * Set the first LFSR.
     *
     * @param reg A LFSR (1) object.
     * @return the current object to continue implementing LFSR's.
     */

    public ByteAsg setFirstRegister(ByteLFSR reg) {

        this.mLFSR_1 = reg;
        return this;
    }

    /**
     * Set the second LFSR.
     *
     * @param reg A LFSR (2) object.
     * @return the current object to continue implementing LFSR's.
     */

    public ByteAsg setSecondRegister(ByteLFSR reg) {

        this.mLFSR_2 = reg;
        return this;
    }

    /**
     * Step operation is executed,
     * each time will acquire the output,
     *
     * @return the output byte of the xor between the to LFSR's selected.
     */
    public byte step() {
        boolean bControl = mLFSR_0.step() != 0x0;
        return bControl ? xor(mLFSR_1.step(), mLFSR_2.getValue(0)) : xor(mLFSR_1.getValue(0), mLFSR_2.step());
    }

    /**
     * XOR between 2 bytes.
     *
     * @param a byte 1
     * @param b byte 2
     */
    private byte xor(byte a, byte b) {
        return (byte) (a ^ b);
    }

    /**
     * Generate a stream of bytes.
     *
     * @param streamSize the size of the array needed.
     * @return byte[] array with generated data.
     */
    public byte[] generateByteStream(int streamSize) {
        byte[] bRet = new byte[streamSize];

        for (int i = 0; i < streamSize; i++) {
            bRet[i] = this.step();
        }

        return bRet;
    }

}
