package com.gmail.derry.hussain.security;

/**
 * A static class to create LFSR registers with preset taps,
 * <p/>
 * To set a specific LFSR, just create a new LFSR and perform addTap operation.
 */
public class LFSRFactory {

    /**
     * Create a 61 bit LFSR register length register,
     * You can add more taps to the register
     *
     * @param seed 61 bit register seed
     * @return A 61bit Lfsr
     */
    public static LFSR create61BitRegister(final String seed) {

        final LFSR mRetObj = new LFSR(seed);
        mRetObj.addTap(44);
        mRetObj.addTap(45);
        mRetObj.addTap(59);
        mRetObj.addTap(60);
        return mRetObj;
    }

    /**
     * Retrieve a 61-byte register,
     * normally ASG use Lfsr's with different sizes,
     * Can be used in an ASG.
     *
     * @param seed 61-byte element array.
     * @return a 61 byte length LFSR register with taps set.
     */
    public static ByteLFSR create61ByteRegister(final Byte[] seed) {

        final ByteLFSR mRetObj = ByteLFSR.buildWithSeed(seed);
        mRetObj.addTap(44);
        mRetObj.addTap(45);
        mRetObj.addTap(59);
        mRetObj.addTap(60);
        return mRetObj;
    }

    /**
     * Retrieve a 17-byte register,
     * The 17-byte registers with taps set
     *
     * @param seed 17-byte element array.
     * @return a 17 byte length LFSR register with taps set.
     */
    public static ByteLFSR create17ByteRegister(final Byte[] seed) {

        final ByteLFSR mRetObj = ByteLFSR.buildWithSeed(seed);
        mRetObj.addTap(13);
        mRetObj.addTap(16);
        return mRetObj;
    }

    /**
     * Retrieve a 19-byte register, with 4 taps,
     *
     * @param seed 19-byte element array.
     * @return a 19 byte register
     */
    public static ByteLFSR create19ByteRegister(final Byte[] seed) {

        final ByteLFSR mRetObj = ByteLFSR.buildWithSeed(seed);
        mRetObj.addTap(13);
        mRetObj.addTap(16);
        mRetObj.addTap(17);
        mRetObj.addTap(18);
        return mRetObj;
    }

    /**
     * Retrieve a 23-byte register with 2 taps
     *
     * @param seed 23-byte element array.
     * @return a 23 byte register
     */
    public static ByteLFSR create23ByteRegister(final Byte[] seed) {


        final ByteLFSR mRetObj = ByteLFSR.buildWithSeed(seed);
        mRetObj.addTap(17);
        mRetObj.addTap(22);

        return mRetObj;
    }

}
