package com.gmail.derry.hussain.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Bit and byte streams, checked against values worked out by hand from each register's rule:
 * the new bit is the first bit xor the tapped bits, appended at the end; the new byte is the xor
 * of the tapped bytes, put in front.
 */
public class LfsrTest {

    @Test
    public void lfsrStepsAndGeneratesByItsTaps() {
        LFSR register = new LFSR("1011");
        register.addTap(1);
        // 1^1 -> 0110, 0^1 -> 1101, 1^0 -> 1011
        assertEquals(0, register.step());
        assertEquals(1, register.step());
        assertEquals(1, register.step());
        assertEquals(1, register.getBit(0));

        // 0,1,1 again, then 0,1: binary 01101 is 13.
        assertEquals(13, register.generate(5));
        assertEquals(34952, LFSRFactory.create61BitRegister("1101".repeat(16).substring(0, 61)).generate(16));
    }

    @Test
    public void alternatingStepGeneratorClocksOneStepRegisterByTheControlBit() {
        assertEquals("0010101110110010", newGenerator().generateStringStream(16));
        assertEquals(0, newGenerator().step());
        assertEquals(43, newGenerator().byteStep());
        assertArrayEquals(new byte[]{43, -78}, newGenerator().generateByteStream(2));
    }

    @Test
    public void byteLfsrPutsTheXorOfItsTapsInFront() {
        ByteLFSR register = ByteLFSR.buildWithSeed(new Byte[]{1, 2, 3, 4});
        register.addTap(0);
        register.addTap(3);

        assertArrayEquals(new Byte[]{5, 6, 4}, register.generateStream(3));
        assertEquals(Byte.valueOf((byte) 1), register.getValue(3));
    }

    @Test
    public void factoryByteRegistersTapTheirPresetPositions() {
        // Seeds hold 1..n, so the first output is the xor of the tapped positions plus one.
        assertEquals(45 ^ 46 ^ 60 ^ 61, (int) LFSRFactory.create61ByteRegister(seed(61)).step());
        assertEquals(14 ^ 17, (int) LFSRFactory.create17ByteRegister(seed(17)).step());
        assertEquals(14 ^ 17 ^ 18 ^ 19, (int) LFSRFactory.create19ByteRegister(seed(19)).step());
        assertEquals(18 ^ 23, (int) LFSRFactory.create23ByteRegister(seed(23)).step());
    }

    @Test
    public void byteAsgGeneratesFromItsThreeRegisters() {
        ByteAsg generator = new ByteAsg()
                .setControlRegister(LFSRFactory.create17ByteRegister(seed(17)))
                .setFirstRegister(LFSRFactory.create19ByteRegister(seed(19)))
                .setSecondRegister(LFSRFactory.create23ByteRegister(seed(23)));

        assertArrayEquals(new byte[]{31, 31, 3, 27}, generator.generateByteStream(4));
    }

    private static AlternatingStepGenerator newGenerator() {
        return new AlternatingStepGenerator()
                .setControlRegister(register("101", 1))
                .setFirstRegister(register("1101", 1))
                .setSecondRegister(register("10011", 2));
    }

    private static LFSR register(String seed, int tap) {
        LFSR register = new LFSR(seed);
        register.addTap(tap);
        return register;
    }

    private static Byte[] seed(int size) {
        Byte[] seed = new Byte[size];
        for (int i = 0; i < size; i++) seed[i] = (byte) (i + 1);
        return seed;
    }
}
