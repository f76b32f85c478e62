package com.gmail.derry.hussain.security;

/**
 * A Linear Feedback Shift Register holding bytes.
 */
public class ByteLFSR extends AbstractLFSR<Byte> {

    public static ByteLFSR buildWithSeed(Byte[] seed) {
        return new ByteLFSR(seed);
    }

    private ByteLFSR(Byte[] seed) {
        super(seed);
    }

    @Override
    public Byte step() {
        // Feedback is the xor of all tapped elements
        byte output = this.shiftRegister[mTaps.get(0)];

        for (int i = 1; i < mTaps.size(); i++) {
            output = (byte) (output ^ this.shiftRegister[mTaps.get(i)]);
        }

        // Shift the register by one position towards the end.
        System.arraycopy(shiftRegister, 0, shiftRegister, 1, iSize - 1);

        // Set the new first element of the register.
        this.shiftRegister[0] = output;

        return output;
    }

    @Override
    public Byte[] generateStream(int size) {
        Byte[] temp = new Byte[size];

        for (int i = 0; i < size; i++){
            temp[i] = this.step();
        }

        return temp;
    }
}
