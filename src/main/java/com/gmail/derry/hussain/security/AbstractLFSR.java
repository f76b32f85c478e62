package com.gmail.derry.hussain.security;

import java.util.ArrayList;
import java.util.List;

/**
 * An implementation for a Linear Feedback Shift Register,
 * Accept any element type for the register.
 * <p/>
 */
public abstract class AbstractLFSR<T> {

    protected T[] shiftRegister;
    protected List<Integer> mTaps;
    protected int iSize;

    /**
     * Create a new LFSR with the given seed as the register content.
     *
     * @param seed
     */
    public AbstractLFSR(T[] seed) {
        shiftRegister = seed;
        iSize = seed.length;
        mTaps = new ArrayList<>();
    }

    /**
     * Inserting new tap element represent the position for the value to get in the
     * feedback function process
     */
    public void addTap(int tapIndex) {
        mTaps.add(tapIndex);
    }

    /**
     * Implement the step operation for the ASG at its core,
     * It's very important to keep the algorithm within safe memory access.
     *
     * @return the value after the xor operation.
     */
    public abstract T step();

    /**
     * Returns the value in the position given.
     *
     * @param index
     * @return
     */
    public T getValue(int index) {
        return shiftRegister[index];
    }

    /**
     * Generate a stream of values.
     *
     * @param size the size of the array needed.
     * @return array with generated data.
     */
    public abstract T[] generateStream(int size);

}
