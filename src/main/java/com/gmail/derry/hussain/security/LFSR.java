package com.gmail.derry.hussain.security;

import java.util.ArrayList;
import java.util.List;

/**
 * Linear feedback shift register implementation used by an ASG,
 * The register is kept as a string of '0' and '1' characters,
 * so its size is given by the length of the initial seed.
 * <p/>
 */

public class LFSR {

    private int iSize;
    private String sReg;
    private List<Integer> mTaps;

    /**
     * Instantiates a new LFSR register,
     * Use addTap to insert a new position for the taps beside element 0
     *
     * @param seed implies the size of the Register.
     */
    public LFSR(String seed) {

        this.sReg = seed;
        this.iSize = seed.length();
        this.mTaps = new ArrayList<>();
    }

    /**
     * Inserting new tap element
     */
    public void addTap(int t) {
        mTaps.add(t);
    }

    /**
     * The LFSR content in bits.
     *
     * @param i the index of the bit to extract.
     * @return the bit in the ith place.
     */
    public int getBit(int i) {
        return sReg.charAt(i) - '0';
    }

    /*
    Implement the step operation for the ASG at its core,
    It's very important to keep the algorithm within safe memory access.
    */
    public int step() {
        String oldReg = sReg;

        int fstBit = getBit(0);
        int curLastBit = fstBit;


        for (int n : this.mTaps) {
            int tapBit = getBit(iSize - n - 1);
            curLastBit = curLastBit ^ tapBit;
        }

        char lastChar = curLastBit == 0 ? '0' : '1';
        sReg = oldReg.substring(1) + lastChar;

        return curLastBit;
    }

    /**
     * Steps the LFSR k times and packs the output bits into an integer
     *
     * @param k size of a binary data wanted
     * @return integer based on LFSR settings
     */
    public int generate(int k) {
        int sum = 0;
        for (int i = 0; i < k; i++) {
            int curBit = step();
            sum = (sum << 1) + curBit;
        }
        return sum;
    }

}
