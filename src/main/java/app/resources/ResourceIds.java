/*
 * Holds fixed tables of integer ids, grouped into the arrays ATTRS_1 through ATTRS_130, together
 * with int constants that name single positions inside some of those arrays. Nothing here computes
 * or changes anything at run time: a reader takes an array ATTRS_n and indexes it with a matching
 * ATTRS_n_INDEX_k to reach one id. Each position constant is tied only to the array in its own
 * name, and counts from zero within that array. Because positions are fixed numbers, the order of
 * elements inside each array is part of the contract between the two kinds of fields.
 */
package app.resources;

/**
 * Attribute id sets ({@code ATTRS_n}) and the positions of single attributes
 * within them ({@code ATTRS_n_INDEX_k}).
 */
public final class ResourceIds {


    /**
     * The value of a position constant is the zero-based slot k from its own name, written in hex:
     * 0x0b is 11, so ATTRS_26[ATTRS_26_INDEX_11] reads the twelfth element of ATTRS_26, which is
     * 2130968777. These fields are static final ints with constant initializers, so the Java
     * compiler copies their values into any class that uses them. Changing a value here therefore
     * takes effect elsewhere only after the using classes are compiled again.
     */
    public static final int ATTRS_26_INDEX_11 = 0x0b;
    /**
     * Positions belong to one set only. ATTRS_31_INDEX_2 picks ATTRS_31[2], which is 2130968876,
     * while the same number 2 used as ATTRS_50_INDEX_2 or ATTRS_28_INDEX_2 reaches a different id
     * in a different array. Pairing a constant with an array other than the one in its name
     * compiles without complaint but reads the wrong element.
     */
    public static final int ATTRS_31_INDEX_2 = 0x02;
    /**
     * ATTRS_46 holds a single element, so 0 is the only position that can be read from it; any
     * larger index into that array throws ArrayIndexOutOfBoundsException.
     */
    public static final int ATTRS_46_INDEX_0 = 0x00;
    public static final int ATTRS_118_INDEX_5 = 0x05;
    /**
     * 0x29 is 2 times 16 plus 9, which is 41. ATTRS_120[41] is 2130969083; its neighbour
     * ATTRS_120[40], named by ATTRS_120_INDEX_40 further down, is 2130969082.
     */
    public static final int ATTRS_120_INDEX_41 = 0x29;
    public static final int ATTRS_26_INDEX_12 = 0x0c;
    public static final int ATTRS_31_INDEX_3 = 0x03;
    public static final int ATTRS_70_INDEX_1 = 0x01;
    public static final int ATTRS_118_INDEX_6 = 0x06;
    public static final int ATTRS_120_INDEX_42 = 0x2a;
    public static final int ATTRS_26_INDEX_13 = 0x0d;
    public static final int ATTRS_31_INDEX_4 = 0x04;
    public static final int ATTRS_47_INDEX_0 = 0x00;
    public static final int ATTRS_70_INDEX_2 = 0x02;
    /**
     * The same id can sit at different positions in different sets. 2130968970 is ATTRS_108[6] but
     * ATTRS_11[3] and ATTRS_91[3], so each lookup must use the constant that matches its array.
     * ATTRS_108_INDEX_0 itself reaches 16843039.
     */
    public static final int ATTRS_108_INDEX_0 = 0x00;
    public static final int ATTRS_118_INDEX_7 = 0x07;
    public static final int ATTRS_120_INDEX_43 = 0x2b;
    /**
     * ATTRS_19 has seven elements, and the ATTRS_19_INDEX_0 to ATTRS_19_INDEX_6 constants in this
     * class cover slots 0 through 6 of it, from 2130968657 up to 2130969745.
     */
    public static final int ATTRS_19_INDEX_0 = 0x00;
    public static final int ATTRS_26_INDEX_14 = 0x0e;
    public static final int ATTRS_31_INDEX_5 = 0x05;
    public static final int ATTRS_47_INDEX_1 = 0x01;
    public static final int ATTRS_70_INDEX_3 = 0x03;
    public static final int ATTRS_91_INDEX_0 = 0x00;
    public static final int ATTRS_108_INDEX_1 = 0x01;
    public static final int ATTRS_118_INDEX_8 = 0x08;
    public static final int ATTRS_120_INDEX_44 = 0x2c;
    public static final int ATTRS_19_INDEX_1 = 0x01;
    public static final int ATTRS_26_INDEX_15 = 0x0f;
    public static final int ATTRS_31_INDEX_6 = 0x06;
    public static final int ATTRS_70_INDEX_4 = 0x04;
    public static final int ATTRS_91_INDEX_1 = 0x01;
    public static final int ATTRS_108_INDEX_2 = 0x02;
    public static final int ATTRS_118_INDEX_9 = 0x09;
    public static final int ATTRS_120_INDEX_45 = 0x2d;
    public static final int ATTRS_19_INDEX_2 = 0x02;
    public static final int ATTRS_26_INDEX_16 = 0x10;
    public static final int ATTRS_31_INDEX_7 = 0x07;
    /**
     * ATTRS_70 has ten elements, so its valid positions run from 0 to 9. This constant reaches
     * ATTRS_70[6], which is 2130969458; slot 5 before it holds 2130969380.
     */
    public static final int ATTRS_70_INDEX_6 = 0x06;
    public static final int ATTRS_91_INDEX_2 = 0x02;
    public static final int ATTRS_108_INDEX_3 = 0x03;
    public static final int ATTRS_118_INDEX_10 = 0x0a;
    public static final int ATTRS_120_INDEX_46 = 0x2e;
    public static final int ATTRS_19_INDEX_3 = 0x03;
    public static final int ATTRS_26_INDEX_17 = 0x11;
    public static final int ATTRS_31_INDEX_8 = 0x08;
    public static final int ATTRS_70_INDEX_7 = 0x07;
    public static final int ATTRS_91_INDEX_3 = 0x03;
    public static final int ATTRS_108_INDEX_4 = 0x04;
    /**
     * ATTRS_118 has sixteen elements, positions 0 to 15. Slot 12 holds 2130969050, the first of
     * the last four elements, which all lie above every value before them because the array is
     * kept in rising order.
     */
    public static final int ATTRS_118_INDEX_12 = 0x0c;
    public static final int ATTRS_120_INDEX_47 = 0x2f;
    public static final int ATTRS_19_INDEX_4 = 0x04;
    public static final int ATTRS_26_INDEX_18 = 0x12;
    public static final int ATTRS_31_INDEX_9 = 0x09;
    /**
     * ATTRS_50 holds three ids, 16843017, 16843264 and 2130969062, and its position constants 0, 1
     * and 2 reach each of them in that order.
     */
    public static final int ATTRS_50_INDEX_0 = 0x00;
    public static final int ATTRS_70_INDEX_8 = 0x08;
    public static final int ATTRS_91_INDEX_4 = 0x04;
    public static final int ATTRS_108_INDEX_5 = 0x05;
    public static final int ATTRS_118_INDEX_14 = 0x0e;
    public static final int ATTRS_120_INDEX_48 = 0x30;
    public static final int ATTRS_19_INDEX_5 = 0x05;
    public static final int ATTRS_26_INDEX_19 = 0x13;
    public static final int ATTRS_31_INDEX_10 = 0x0a;
    public static final int ATTRS_50_INDEX_1 = 0x01;
    public static final int ATTRS_70_INDEX_9 = 0x09;
    public static final int ATTRS_91_INDEX_5 = 0x05;
    public static final int ATTRS_108_INDEX_6 = 0x06;
    public static final int ATTRS_120_INDEX_49 = 0x31;
    public static final int ATTRS_19_INDEX_6 = 0x06;
    public static final int ATTRS_26_INDEX_20 = 0x14;
    public static final int ATTRS_31_INDEX_11 = 0x0b;
    public static final int ATTRS_50_INDEX_2 = 0x02;
    public static final int ATTRS_91_INDEX_6 = 0x06;
    public static final int ATTRS_108_INDEX_7 = 0x07;
    /**
     * ATTRS_119 has one element, 2130969660, so slot 0 is its only valid position.
     */
    public static final int ATTRS_119_INDEX_0 = 0x00;
    public static final int ATTRS_120_INDEX_50 = 0x32;
    public static final int ATTRS_26_INDEX_21 = 0x15;
    public static final int ATTRS_31_INDEX_12 = 0x0c;
    public static final int ATTRS_71_INDEX_0 = 0x00;
    public static final int ATTRS_91_INDEX_7 = 0x07;
    public static final int ATTRS_120_INDEX_51 = 0x33;
    /**
     * ATTRS_20 has nine elements. Slot 1 holds 2130969078; the position constants for this set
     * here run from 1 to 8, and slot 8 is its last element, 2130969725.
     */
    public static final int ATTRS_20_INDEX_1 = 0x01;
    public static final int ATTRS_26_INDEX_22 = 0x16;
    public static final int ATTRS_31_INDEX_13 = 0x0d;
    public static final int ATTRS_71_INDEX_1 = 0x01;
    public static final int ATTRS_91_INDEX_8 = 0x08;
    /**
     * Slot 0 of ATTRS_120 is 16842766, the smallest value in that array. The same id opens
     * ATTRS_45, ATTRS_80 and ATTRS_106 as well, again at slot 0.
     */
    public static final int ATTRS_120_INDEX_0 = 0x00;
    public static final int ATTRS_120_INDEX_52 = 0x34;
    public static final int ATTRS_20_INDEX_2 = 0x02;
    public static final int ATTRS_26_INDEX_23 = 0x17;
    public static final int ATTRS_31_INDEX_14 = 0x0e;
    public static final int ATTRS_71_INDEX_2 = 0x02;
    public static final int ATTRS_91_INDEX_9 = 0x09;
    public static final int ATTRS_120_INDEX_1 = 0x01;
    public static final int ATTRS_120_INDEX_53 = 0x35;
    public static final int ATTRS_20_INDEX_3 = 0x03;
    public static final int ATTRS_26_INDEX_24 = 0x18;
    public static final int ATTRS_31_INDEX_15 = 0x0f;
    public static final int ATTRS_71_INDEX_3 = 0x03;
    public static final int ATTRS_91_INDEX_10 = 0x0a;
    public static final int ATTRS_120_INDEX_2 = 0x02;
    public static final int ATTRS_120_INDEX_54 = 0x36;
    public static final int ATTRS_20_INDEX_4 = 0x04;
    public static final int ATTRS_26_INDEX_25 = 0x19;
    public static final int ATTRS_31_INDEX_16 = 0x10;
    public static final int ATTRS_71_INDEX_4 = 0x04;
    public static final int ATTRS_91_INDEX_11 = 0x0b;
    public static final int ATTRS_120_INDEX_3 = 0x03;
    public static final int ATTRS_120_INDEX_57 = 0x39;
    public static final int ATTRS_20_INDEX_5 = 0x05;
    public static final int ATTRS_26_INDEX_26 = 0x1a;
    public static final int ATTRS_31_INDEX_17 = 0x11;
    public static final int ATTRS_71_INDEX_5 = 0x05;
    public static final int ATTRS_91_INDEX_12 = 0x0c;
    public static final int ATTRS_120_INDEX_4 = 0x04;
    public static final int ATTRS_120_INDEX_58 = 0x3a;
    public static final int ATTRS_20_INDEX_6 = 0x06;
    public static final int ATTRS_26_INDEX_27 = 0x1b;
    public static final int ATTRS_31_INDEX_18 = 0x12;
    public static final int ATTRS_71_INDEX_6 = 0x06;
    public static final int ATTRS_91_INDEX_13 = 0x0d;
    public static final int ATTRS_120_INDEX_5 = 0x05;
    public static final int ATTRS_120_INDEX_59 = 0x3b;
    public static final int ATTRS_20_INDEX_7 = 0x07;
    public static final int ATTRS_26_INDEX_28 = 0x1c;
    public static final int ATTRS_31_INDEX_19 = 0x13;
    public static final int ATTRS_71_INDEX_7 = 0x07;
    public static final int ATTRS_91_INDEX_14 = 0x0e;
    /**
     * ATTRS_115 holds only 2130969742, which also appears as the second element of ATTRS_73 and of
     * ATTRS_74; only this constant's pairing with ATTRS_115 makes 0 the right position.
     */
    public static final int ATTRS_115_INDEX_0 = 0x00;
    public static final int ATTRS_120_INDEX_6 = 0x06;
    public static final int ATTRS_120_INDEX_60 = 0x3c;
    public static final int ATTRS_20_INDEX_8 = 0x08;
    public static final int ATTRS_26_INDEX_29 = 0x1d;
    public static final int ATTRS_71_INDEX_8 = 0x08;
    public static final int ATTRS_91_INDEX_15 = 0x0f;
    public static final int ATTRS_120_INDEX_7 = 0x07;
    public static final int ATTRS_120_INDEX_61 = 0x3d;
    public static final int ATTRS_26_INDEX_30 = 0x1e;
    public static final int ATTRS_32_INDEX_0 = 0x00;
    public static final int ATTRS_71_INDEX_9 = 0x09;
    public static final int ATTRS_91_INDEX_16 = 0x10;
    public static final int ATTRS_120_INDEX_8 = 0x08;
    public static final int ATTRS_120_INDEX_62 = 0x3e;
    public static final int ATTRS_26_INDEX_31 = 0x1f;
    public static final int ATTRS_32_INDEX_1 = 0x01;
    public static final int ATTRS_91_INDEX_17 = 0x11;
    /**
     * ATTRS_117 has twenty-six elements. Slots 0 to 22 hold the unbroken run from 2130969597 to
     * 2130969619, but 2130969620 is not in the array, so slot 23 holds 2130969621 and slot 25
     * holds 2130969623.
     */
    public static final int ATTRS_117_INDEX_0 = 0x00;
    public static final int ATTRS_120_INDEX_9 = 0x09;
    public static final int ATTRS_120_INDEX_63 = 0x3f;
    public static final int ATTRS_26_INDEX_32 = 0x20;
    public static final int ATTRS_91_INDEX_18 = 0x12;
    public static final int ATTRS_117_INDEX_1 = 0x01;
    public static final int ATTRS_120_INDEX_10 = 0x0a;
    public static final int ATTRS_120_INDEX_64 = 0x40;
    public static final int ATTRS_23_INDEX_0 = 0x00;
    public static final int ATTRS_26_INDEX_33 = 0x21;
    public static final int ATTRS_73_INDEX_0 = 0x00;
    public static final int ATTRS_91_INDEX_19 = 0x13;
    public static final int ATTRS_117_INDEX_2 = 0x02;
    public static final int ATTRS_120_INDEX_11 = 0x0b;
    public static final int ATTRS_23_INDEX_1 = 0x01;
    public static final int ATTRS_26_INDEX_34 = 0x22;
    public static final int ATTRS_73_INDEX_1 = 0x01;
    public static final int ATTRS_91_INDEX_20 = 0x14;
    public static final int ATTRS_117_INDEX_3 = 0x03;
    public static final int ATTRS_120_INDEX_12 = 0x0c;
    /**
     * ATTRS_121 has three elements, 16842804, 2130968983 and 2130968984, reached through positions
     * 0, 1 and 2.
     */
    public static final int ATTRS_121_INDEX_0 = 0x00;
    public static final int ATTRS_23_INDEX_2 = 0x02;
    public static final int ATTRS_26_INDEX_35 = 0x23;
    public static final int ATTRS_117_INDEX_4 = 0x04;
    public static final int ATTRS_120_INDEX_13 = 0x0d;
    public static final int ATTRS_121_INDEX_1 = 0x01;
    public static final int ATTRS_23_INDEX_3 = 0x03;
    public static final int ATTRS_26_INDEX_36 = 0x24;
    public static final int ATTRS_74_INDEX_0 = 0x00;
    public static final int ATTRS_117_INDEX_5 = 0x05;
    public static final int ATTRS_120_INDEX_14 = 0x0e;
    public static final int ATTRS_121_INDEX_2 = 0x02;
    public static final int ATTRS_23_INDEX_4 = 0x04;
    public static final int ATTRS_26_INDEX_37 = 0x25;
    public static final int ATTRS_74_INDEX_1 = 0x01;
    public static final int ATTRS_117_INDEX_6 = 0x06;
    public static final int ATTRS_120_INDEX_15 = 0x0f;
    public static final int ATTRS_23_INDEX_5 = 0x05;
    public static final int ATTRS_26_INDEX_39 = 0x27;
    /**
     * ATTRS_67 holds one id, 16843296. The same id is ATTRS_103[2], so the value 0 here would pick
     * the wrong element if it were used with ATTRS_103.
     */
    public static final int ATTRS_67_INDEX_0 = 0x00;
    public static final int ATTRS_117_INDEX_7 = 0x07;
    public static final int ATTRS_120_INDEX_16 = 0x10;
    public static final int ATTRS_23_INDEX_6 = 0x06;
    public static final int ATTRS_26_INDEX_40 = 0x28;
    public static final int ATTRS_75_INDEX_0 = 0x00;
    public static final int ATTRS_117_INDEX_8 = 0x08;
    public static final int ATTRS_120_INDEX_17 = 0x11;
    public static final int ATTRS_23_INDEX_7 = 0x07;
    public static final int ATTRS_26_INDEX_41 = 0x29;
    public static final int ATTRS_68_INDEX_0 = 0x00;
    public static final int ATTRS_75_INDEX_1 = 0x01;
    public static final int ATTRS_117_INDEX_9 = 0x09;
    public static final int ATTRS_120_INDEX_18 = 0x12;
    public static final int ATTRS_23_INDEX_8 = 0x08;
    public static final int ATTRS_68_INDEX_1 = 0x01;
    /**
     * ATTRS_97 holds only 2130969300, which is also ATTRS_30[1]; the two sets reach the same id
     * through different positions.
     */
    public static final int ATTRS_97_INDEX_0 = 0x00;
    public static final int ATTRS_117_INDEX_10 = 0x0a;
    public static final int ATTRS_120_INDEX_19 = 0x13;
    public static final int ATTRS_23_INDEX_9 = 0x09;
    public static final int ATTRS_27_INDEX_0 = 0x00;
    public static final int ATTRS_68_INDEX_2 = 0x02;
    public static final int ATTRS_76_INDEX_0 = 0x00;
    public static final int ATTRS_117_INDEX_11 = 0x0b;
    public static final int ATTRS_120_INDEX_20 = 0x14;
    public static final int ATTRS_23_INDEX_10 = 0x0a;
    public static final int ATTRS_27_INDEX_1 = 0x01;
    public static final int ATTRS_68_INDEX_3 = 0x03;
    public static final int ATTRS_76_INDEX_1 = 0x01;
    public static final int ATTRS_117_INDEX_12 = 0x0c;
    public static final int ATTRS_120_INDEX_21 = 0x15;
    public static final int ATTRS_23_INDEX_11 = 0x0b;
    public static final int ATTRS_27_INDEX_2 = 0x02;
    /**
     * ATTRS_44 holds 2130968687 and 2130968688. ATTRS_46 holds just the first of these, so
     * position 0 gives the same id in both sets while position 1 is valid only in ATTRS_44.
     */
    public static final int ATTRS_44_INDEX_0 = 0x00;
    public static final int ATTRS_68_INDEX_4 = 0x04;
    public static final int ATTRS_76_INDEX_2 = 0x02;
    public static final int ATTRS_117_INDEX_13 = 0x0d;
    public static final int ATTRS_120_INDEX_22 = 0x16;
    public static final int ATTRS_23_INDEX_12 = 0x0c;
    public static final int ATTRS_27_INDEX_3 = 0x03;
    public static final int ATTRS_44_INDEX_1 = 0x01;
    public static final int ATTRS_68_INDEX_5 = 0x05;
    public static final int ATTRS_117_INDEX_14 = 0x0e;
    public static final int ATTRS_120_INDEX_23 = 0x17;
    public static final int ATTRS_23_INDEX_13 = 0x0d;
    public static final int ATTRS_27_INDEX_4 = 0x04;
    public static final int ATTRS_68_INDEX_6 = 0x06;
    public static final int ATTRS_77_INDEX_0 = 0x00;
    /**
     * ATTRS_101 has a single element, 2130969123, so 0 is its only valid position.
     */
    public static final int ATTRS_101_INDEX_0 = 0x00;
    public static final int ATTRS_117_INDEX_15 = 0x0f;
    public static final int ATTRS_120_INDEX_24 = 0x18;
    public static final int ATTRS_23_INDEX_14 = 0x0e;
    public static final int ATTRS_27_INDEX_5 = 0x05;
    public static final int ATTRS_45_INDEX_0 = 0x00;
    public static final int ATTRS_68_INDEX_7 = 0x07;
    public static final int ATTRS_77_INDEX_1 = 0x01;
    public static final int ATTRS_117_INDEX_16 = 0x10;
    public static final int ATTRS_120_INDEX_25 = 0x19;
    /**
     * ATTRS_11[0] is 16842964. That id also opens ATTRS_68, ATTRS_91 and ATTRS_128, so in all four
     * sets position 0 gives the same value, but from slot 1 on the sets differ.
     */
    public static final int ATTRS_11_INDEX_0 = 0x00;
    public static final int ATTRS_23_INDEX_15 = 0x0f;
    public static final int ATTRS_27_INDEX_6 = 0x06;
    public static final int ATTRS_45_INDEX_1 = 0x01;
    public static final int ATTRS_68_INDEX_8 = 0x08;
    public static final int ATTRS_77_INDEX_2 = 0x02;
    /**
     * ATTRS_102 has a single element, 2130968694, reached with position 0.
     */
    public static final int ATTRS_102_INDEX_0 = 0x00;
    public static final int ATTRS_117_INDEX_17 = 0x11;
    public static final int ATTRS_120_INDEX_26 = 0x1a;
    public static final int ATTRS_11_INDEX_1 = 0x01;
    public static final int ATTRS_23_INDEX_16 = 0x10;
    public static final int ATTRS_45_INDEX_2 = 0x02;
    public static final int ATTRS_68_INDEX_9 = 0x09;
    public static final int ATTRS_117_INDEX_18 = 0x12;
    public static final int ATTRS_120_INDEX_27 = 0x1b;
    public static final int ATTRS_11_INDEX_2 = 0x02;
    public static final int ATTRS_28_INDEX_0 = 0x00;
    public static final int ATTRS_45_INDEX_3 = 0x03;
    public static final int ATTRS_68_INDEX_10 = 0x0a;
    public static final int ATTRS_117_INDEX_19 = 0x13;
    public static final int ATTRS_120_INDEX_28 = 0x1c;
    public static final int ATTRS_11_INDEX_3 = 0x03;
    public static final int ATTRS_28_INDEX_1 = 0x01;
    public static final int ATTRS_45_INDEX_4 = 0x04;
    public static final int ATTRS_68_INDEX_11 = 0x0b;
    public static final int ATTRS_79_INDEX_0 = 0x00;
    /**
     * ATTRS_104 has ten elements; positions 0 to 4 reach 2130968880 to 2130968884, and positions 5
     * to 9 reach 2130968886 to 2130968890, because 2130968885 is not in that array.
     */
    public static final int ATTRS_104_INDEX_0 = 0x00;
    public static final int ATTRS_117_INDEX_20 = 0x14;
    public static final int ATTRS_120_INDEX_29 = 0x1d;
    public static final int ATTRS_11_INDEX_4 = 0x04;
    public static final int ATTRS_28_INDEX_2 = 0x02;
    public static final int ATTRS_45_INDEX_5 = 0x05;
    public static final int ATTRS_68_INDEX_12 = 0x0c;
    public static final int ATTRS_79_INDEX_1 = 0x01;
    public static final int ATTRS_104_INDEX_1 = 0x01;
    public static final int ATTRS_117_INDEX_21 = 0x15;
    public static final int ATTRS_120_INDEX_30 = 0x1e;
    public static final int ATTRS_11_INDEX_5 = 0x05;
    /**
     * ATTRS_26[0] is 16842804, which also opens ATTRS_16, ATTRS_17, ATTRS_77, ATTRS_121 and
     * ATTRS_123.
     */
    public static final int ATTRS_26_INDEX_0 = 0x00;
    public static final int ATTRS_45_INDEX_6 = 0x06;
    public static final int ATTRS_68_INDEX_13 = 0x0d;
    public static final int ATTRS_79_INDEX_2 = 0x02;
    public static final int ATTRS_104_INDEX_2 = 0x02;
    public static final int ATTRS_117_INDEX_22 = 0x16;
    public static final int ATTRS_120_INDEX_31 = 0x1f;
    public static final int ATTRS_11_INDEX_6 = 0x06;
    public static final int ATTRS_26_INDEX_1 = 0x01;
    public static final int ATTRS_29_INDEX_0 = 0x00;
    public static final int ATTRS_45_INDEX_7 = 0x07;
    public static final int ATTRS_68_INDEX_14 = 0x0e;
    public static final int ATTRS_104_INDEX_3 = 0x03;
    public static final int ATTRS_117_INDEX_23 = 0x17;
    public static final int ATTRS_120_INDEX_32 = 0x20;
    public static final int ATTRS_11_INDEX_7 = 0x07;
    public static final int ATTRS_26_INDEX_3 = 0x03;
    public static final int ATTRS_29_INDEX_1 = 0x01;
    public static final int ATTRS_45_INDEX_8 = 0x08;
    public static final int ATTRS_68_INDEX_15 = 0x0f;
    public static final int ATTRS_104_INDEX_4 = 0x04;
    public static final int ATTRS_117_INDEX_24 = 0x18;
    public static final int ATTRS_120_INDEX_33 = 0x21;
    public static final int ATTRS_26_INDEX_4 = 0x04;
    public static final int ATTRS_45_INDEX_9 = 0x09;
    public static final int ATTRS_68_INDEX_16 = 0x10;
    public static final int ATTRS_104_INDEX_5 = 0x05;
    public static final int ATTRS_117_INDEX_25 = 0x19;
    public static final int ATTRS_120_INDEX_34 = 0x22;
    public static final int ATTRS_26_INDEX_5 = 0x05;
    public static final int ATTRS_30_INDEX_0 = 0x00;
    public static final int ATTRS_45_INDEX_10 = 0x0a;
    /**
     * ATTRS_68 has twenty-one elements, positions 0 to 20. Position 19 reaches 2130969567 and
     * position 20 reaches 2130969568, the last element.
     */
    public static final int ATTRS_68_INDEX_19 = 0x13;
    public static final int ATTRS_104_INDEX_6 = 0x06;
    public static final int ATTRS_120_INDEX_35 = 0x23;
    public static final int ATTRS_13_INDEX_0 = 0x00;
    public static final int ATTRS_26_INDEX_6 = 0x06;
    public static final int ATTRS_30_INDEX_1 = 0x01;
    public static final int ATTRS_45_INDEX_11 = 0x0b;
    public static final int ATTRS_68_INDEX_20 = 0x14;
    public static final int ATTRS_104_INDEX_7 = 0x07;
    /**
     * ATTRS_118[0] is 16842901, the smallest id in that set. ATTRS_26 holds the same id at slot 1,
     * so the position depends on which set is read.
     */
    public static final int ATTRS_118_INDEX_0 = 0x00;
    public static final int ATTRS_120_INDEX_36 = 0x24;
    public static final int ATTRS_13_INDEX_1 = 0x01;
    public static final int ATTRS_26_INDEX_7 = 0x07;
    public static final int ATTRS_30_INDEX_2 = 0x02;
    public static final int ATTRS_45_INDEX_12 = 0x0c;
    public static final int ATTRS_104_INDEX_8 = 0x08;
    public static final int ATTRS_118_INDEX_1 = 0x01;
    public static final int ATTRS_120_INDEX_37 = 0x25;
    public static final int ATTRS_26_INDEX_8 = 0x08;
    /**
     * ATTRS_45 has seventeen elements. Position 15 reaches 2130969520 and position 16 reaches
     * 2130969740, the last slot; slots 13 and 14 hold 2130969506 and 2130969509.
     */
    public static final int ATTRS_45_INDEX_15 = 0x0f;
    public static final int ATTRS_69_INDEX_0 = 0x00;
    public static final int ATTRS_104_INDEX_9 = 0x09;
    public static final int ATTRS_118_INDEX_2 = 0x02;
    public static final int ATTRS_120_INDEX_38 = 0x26;
    public static final int ATTRS_26_INDEX_9 = 0x09;
    public static final int ATTRS_31_INDEX_0 = 0x00;
    public static final int ATTRS_45_INDEX_16 = 0x10;
    public static final int ATTRS_69_INDEX_1 = 0x01;
    public static final int ATTRS_118_INDEX_3 = 0x03;
    public static final int ATTRS_120_INDEX_39 = 0x27;
    public static final int ATTRS_26_INDEX_10 = 0x0a;
    public static final int ATTRS_31_INDEX_1 = 0x01;
    public static final int ATTRS_69_INDEX_2 = 0x02;
    public static final int ATTRS_118_INDEX_4 = 0x04;
    /**
     * ATTRS_120[40] is 2130969082, the first of four consecutive ids held in slots 40 to 43.
     */
    public static final int ATTRS_120_INDEX_40 = 0x28;

    /**
     * Each ATTRS_n array lists its ids in rising order, and this one has twenty-nine of them. The
     * field is final, so the reference cannot change, but Java still lets any code overwrite
     * single elements, and every reader shares this one array instance. Code that needs a changed
     * copy has to clone it instead of writing into it.
     */
    public static final int[] ATTRS_1 = {
            2130968656, 2130968664, 2130968665, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867,
            2130968868, 2130968906, 2130968936, 2130968937, 2130968970, 2130969073, 2130969080, 2130969086,
            2130969087, 2130969094, 2130969115, 2130969137, 2130969275, 2130969374, 2130969429, 2130969448,
            2130969449, 2130969572, 2130969576, 2130969695, 2130969708
    };
    /**
     * ATTRS_2 holds one id, 16842931. The same id opens ATTRS_40 and ATTRS_62, and in all three it
     * sits at slot 0.
     */
    public static final int[] ATTRS_2 = {
            16842931
    };
    public static final int[] ATTRS_3 = {
            16843071
    };
    /**
     * ATTRS_4 has length zero. Reading any index from it, including 0, throws
     * ArrayIndexOutOfBoundsException, and a loop over it runs no times.
     */
    public static final int[] ATTRS_4 = new int[]{
    };
    /**
     * ATTRS_5 repeats five of the ids from ATTRS_1, for example 2130968656 and 2130968664 at slots
     * 0 and 1 in both. From slot 2 on they part: ATTRS_5[2] is 2130968821, which is not in
     * ATTRS_1, while ATTRS_1[2] is 2130968665.
     */
    public static final int[] ATTRS_5 = {
            2130968656, 2130968664, 2130968821, 2130969073, 2130969576, 2130969708
    };
    public static final int[] ATTRS_6 = {
            2130968999, 2130969121
    };
    public static final int[] ATTRS_7 = {
            16842994, 2130968734, 2130968735, 2130969263, 2130969264, 2130969370, 2130969524, 2130969526
    };
    /**
     * ATTRS_8 and ATTRS_111 hold the same six ids in the same order but are separate arrays.
     * Comparing them with == gives false, while java.util.Arrays.equals gives true, and a write
     * into one leaves the other unchanged.
     */
    public static final int[] ATTRS_8 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * 16843161 appears at slot 1 here, at slot 0 of ATTRS_10 and at slot 0 of ATTRS_112, which
     * shows again that an index is meaningful only for its own array.
     */
    public static final int[] ATTRS_9 = {
            16842960, 16843161
    };
    public static final int[] ATTRS_10 = {
            16843161, 16843849, 16843850, 16843851
    };
    /**
     * ATTRS_11 has eight elements, and the ATTRS_11_INDEX_0 to ATTRS_11_INDEX_7 constants cover
     * each slot from 0 to 7.
     */
    public static final int[] ATTRS_11 = {
            16842964, 16843919, 16844096, 2130968970, 2130969000, 2130969253, 2130969254, 2130969565
    };
    public static final int[] ATTRS_12 = {
            2130969559, 2130969560, 2130969562, 2130969563
    };
    /**
     * ATTRS_13 holds 2130969249 and 2130969250, reached through ATTRS_13_INDEX_0 and
     * ATTRS_13_INDEX_1.
     */
    public static final int[] ATTRS_13 = {
            2130969249, 2130969250
    };
    public static final int[] ATTRS_14 = {
            16843033, 2130969550, 2130969693, 2130969694
    };
    public static final int[] ATTRS_15 = {
            16843074, 2130969686, 2130969687, 2130969688
    };
    public static final int[] ATTRS_16 = {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    public static final int[] ATTRS_17 = {
            16842804, 2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130968948, 2130968949,
            2130968950, 2130968951, 2130968953, 2130968954, 2130968955, 2130968956, 2130968973, 2130969026,
            2130969050, 2130969059, 2130969163, 2130969256, 2130969628, 2130969662
    };
    /**
     * ATTRS_18 is among the longest sets here. Its first two entries, 16842839 and 16842926, are
     * smaller than every entry after them, which all start with 2130968.
     */
    public static final int[] ATTRS_18 = {
            16842839, 16842926, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585,
            2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968594,
            2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602,
            2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610,
            2130968611, 2130968612, 2130968617, 2130968621, 2130968622, 2130968623, 2130968624, 2130968649,
            2130968706, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968737, 2130968738,
            2130968767, 2130968776, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834,
            2130968835, 2130968842, 2130968843, 2130968850, 2130968878, 2130968927, 2130968932, 2130968933,
            2130968941, 2130968943, 2130968958, 2130968959, 2130968962, 2130968963, 2130968965, 2130969086,
            2130969109, 2130969259, 2130969260, 2130969261, 2130969262, 2130969265, 2130969266, 2130969267,
            2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969403, 2130969404,
            2130969405, 2130969428, 2130969430, 2130969456, 2130969460, 2130969461, 2130969462, 2130969487,
            2130969492, 2130969495, 2130969496, 2130969538, 2130969539, 2130969591, 2130969639, 2130969641,
            2130969642, 2130969643, 2130969645, 2130969646, 2130969647, 2130969648, 2130969656, 2130969657,
            2130969710, 2130969711, 2130969712, 2130969713, 2130969746, 2130969768, 2130969769, 2130969770,
            2130969771, 2130969772, 2130969773, 2130969774, 2130969775, 2130969776, 2130969777
    };
    /**
     * ATTRS_19 has seven ids in rising order; slot 3 is 2130969088.
     */
    public static final int[] ATTRS_19 = {
            2130968657, 2130968668, 2130968670, 2130969088, 2130969308, 2130969381, 2130969745
    };
    /**
     * ATTRS_20 starts with 16843065 at slot 0, followed by eight larger ids at slots 1 to 8.
     */
    public static final int[] ATTRS_20 = {
            16843065, 2130969078, 2130969116, 2130969331, 2130969513, 2130969515, 2130969720, 2130969723,
            2130969725
    };
    public static final int[] ATTRS_21 = {
            2130968666, 2130968970, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969081,
            2130969396, 2130969398, 2130969399
    };
    public static final int[] ATTRS_22 = {
            2130969132
    };
    /**
     * ATTRS_23 has eighteen elements, positions 0 to 17. ATTRS_23_INDEX_16 reaches 2130969506,
     * which sits at slot 13 of ATTRS_45 and slot 55 of ATTRS_120.
     */
    public static final int[] ATTRS_23 = {
            16843039, 16843840, 2130968666, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693,
            2130968695, 2130968696, 2130968697, 2130969066, 2130969396, 2130969398, 2130969399, 2130969402,
            2130969506, 2130969509
    };
    public static final int[] ATTRS_24 = {
            2130968633
    };
    public static final int[] ATTRS_25 = {
            16843071, 16843072, 2130968744, 2130968745, 2130968746, 2130968748, 2130968749, 2130968750,
            2130968869, 2130968870, 2130968872, 2130968873, 2130968875
    };
    /**
     * ATTRS_26 has forty-two elements, positions 0 to 41, and ATTRS_26_INDEX_41 reaches its last
     * element, 2130969667. Inserting an id in the middle of this array shifts every later element
     * one slot up, so each ATTRS_26_INDEX_k at or past the insertion point would then name the
     * wrong id unless its value grows by one as well. Removing an element has the reverse effect.
     */
    public static final int[] ATTRS_26 = {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968770, 2130968771,
            2130968774, 2130968775, 2130968777, 2130968778, 2130968779, 2130968781, 2130968782, 2130968783,
            2130968784, 2130968785, 2130968786, 2130968787, 2130968792, 2130968793, 2130968794, 2130968796,
            2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968985,
            2130969079, 2130969095, 2130969100, 2130969473, 2130969506, 2130969509, 2130969520, 2130969658,
            2130969667
    };
    /**
     * ATTRS_27 shares 2130969497 and 2130969529 with ATTRS_69, but here they sit at slots 4 and 6,
     * while in ATTRS_69 they sit at slots 1 and 2.
     */
    public static final int[] ATTRS_27 = {
            2130968769, 2130968788, 2130968789, 2130968790, 2130969497, 2130969527, 2130969529
    };
    public static final int[] ATTRS_28 = {
            2130969117, 2130969119, 2130969120
    };
    public static final int[] ATTRS_29 = {
            2130968810, 2130968813
    };
    public static final int[] ATTRS_30 = {
            2130968811, 2130969300, 2130969498
    };
    /**
     * ATTRS_31 has twenty elements, positions 0 to 19; ATTRS_31_INDEX_19 reaches the last one,
     * 2130969709.
     */
    public static final int[] ATTRS_31 = {
            2130968825, 2130968826, 2130968876, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006,
            2130969007, 2130969008, 2130969011, 2130969061, 2130969312, 2130969482, 2130969484, 2130969566,
            2130969695, 2130969697, 2130969698, 2130969709
    };
    public static final int[] ATTRS_32 = {
            2130969172, 2130969173
    };
    public static final int[] ATTRS_33 = {
            16843173, 16843551, 16844359, 2130968634, 2130969159
    };
    public static final int[] ATTRS_34 = {
            16843015, 2130968732, 2130968739, 2130968740
    };
    /**
     * ATTRS_35 and ATTRS_38 open with the same nine ids, but ATTRS_38 places 16843189 and 16843190
     * after 16843072, so from that point on equal ids sit at different slots in the two arrays.
     */
    public static final int[] ATTRS_35 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968638, 2130968639,
            2130968684, 2130968685, 2130968686, 2130968762, 2130968858, 2130968859, 2130968947, 2130969030,
            2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038,
            2130969039, 2130969040, 2130969041, 2130969042, 2130969044, 2130969045, 2130969046, 2130969047,
            2130969048, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183,
            2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191,
            2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199,
            2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207,
            2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215,
            2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969224,
            2130969225, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235,
            2130969239, 2130969252, 2130969364, 2130969365, 2130969411, 2130969419, 2130969426, 2130969450,
            2130969451, 2130969452, 2130969728, 2130969730, 2130969732, 2130969751
    };
    public static final int[] ATTRS_36 = {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968684, 2130968685, 2130968686,
            2130968762, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968855, 2130968858,
            2130968859, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036,
            2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969044, 2130969045,
            2130969046, 2130969047, 2130969048, 2130969165, 2130969177, 2130969178, 2130969179, 2130969180,
            2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188,
            2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196,
            2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204,
            2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212,
            2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220,
            2130969221, 2130969222, 2130969224, 2130969225, 2130969229, 2130969230, 2130969231, 2130969232,
            2130969233, 2130969234, 2130969235, 2130969239, 2130969244, 2130969252
    };
    public static final int[] ATTRS_37 = {
            2130968861, 2130969424
    };
    public static final int[] ATTRS_38 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968638, 2130968639, 2130968684, 2130968685, 2130968686, 2130968762, 2130968854, 2130968858,
            2130968859, 2130968926, 2130968947, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034,
            2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042,
            2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969177, 2130969178, 2130969179,
            2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187,
            2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969196,
            2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204,
            2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212,
            2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969219, 2130969220, 2130969221,
            2130969222, 2130969224, 2130969225, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233,
            2130969234, 2130969235, 2130969239, 2130969252, 2130969364, 2130969365, 2130969411, 2130969419,
            2130969426, 2130969452, 2130969730, 2130969732
    };
    public static final int[] ATTRS_39 = {
            2130969158, 2130969564
    };
    public static final int[] ATTRS_40 = {
            16842931, 2130969169, 2130969170, 2130969171, 2130969223, 2130969237, 2130969238
    };
    public static final int[] ATTRS_41 = {
            2130968647, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968907,
            2130968908, 2130968909, 2130969328
    };
    public static final int[] ATTRS_42 = {
            2130968644, 2130968645, 2130968683, 2130968828, 2130968952, 2130969065, 2130969537, 2130969674
    };
    public static final int[] ATTRS_43 = {
            2130968824, 2130968970, 2130969009, 2130969079, 2130969520, 2130969525
    };
    public static final int[] ATTRS_44 = {
            2130968687, 2130968688
    };
    /**
     * ATTRS_45 begins with 16842766 and ends with 2130969740 at slot 16.
     */
    public static final int[] ATTRS_45 = {
            16842766, 2130968666, 2130968667, 2130968704, 2130968970, 2130968985, 2130969017, 2130969018,
            2130969079, 2130969093, 2130969310, 2130969446, 2130969473, 2130969506, 2130969509, 2130969520,
            2130969740
    };
    public static final int[] ATTRS_46 = {
            2130968687
    };
    public static final int[] ATTRS_47 = {
            2130969146, 2130969257
    };
    public static final int[] ATTRS_48 = {
            2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057
    };
    public static final int[] ATTRS_49 = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969049, 2130969058, 2130969059, 2130969060,
            2130969737
    };
    public static final int[] ATTRS_50 = {
            16843017, 16843264, 2130969062
    };
    public static final int[] ATTRS_51 = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051
    };
    public static final int[] ATTRS_52 = {
            16843173, 16844052
    };
    public static final int[] ATTRS_53 = {
            2130968636, 2130968700, 2130968726, 2130968877, 2130968897, 2130969110, 2130969111, 2130969112,
            2130969113, 2130969394, 2130969475, 2130969476, 2130969479, 2130969759
    };
    public static final int[] ATTRS_54 = {
            2130969396, 2130969398, 2130969399, 2130969402
    };
    public static final int[] ATTRS_55 = {
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968899, 2130969064, 2130969364, 2130969366, 2130969728, 2130969730,
            2130969732
    };
    public static final int[] ATTRS_56 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968899, 2130969064, 2130969364, 2130969366, 2130969730, 2130969732, 2130969761,
            2130969762, 2130969763, 2130969764, 2130969765
    };
    public static final int[] ATTRS_57 = {
            2130968899, 2130968947, 2130969064, 2130969156, 2130969366, 2130969411, 2130969413, 2130969414,
            2130969415, 2130969416, 2130969530, 2130969730
    };
    public static final int[] ATTRS_58 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968899, 2130969064, 2130969364, 2130969366, 2130969730, 2130969732, 2130969760,
            2130969761, 2130969762, 2130969763, 2130969764
    };
    public static final int[] ATTRS_59 = {
            2130969064, 2130969366, 2130969367, 2130969368, 2130969383, 2130969385, 2130969386, 2130969734,
            2130969735, 2130969736, 2130969748, 2130969749, 2130969750
    };
    public static final int[] ATTRS_60 = {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968684, 2130968685, 2130968686, 2130968762, 2130968858, 2130968859, 2130969177, 2130969178,
            2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186,
            2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194,
            2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202,
            2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210,
            2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219,
            2130969220, 2130969221, 2130969222, 2130969224, 2130969225, 2130969229, 2130969230, 2130969231,
            2130969232, 2130969233, 2130969234, 2130969235, 2130969239, 2130969252, 2130969309, 2130969314,
            2130969330, 2130969334
    };
    public static final int[] ATTRS_61 = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130968937, 2130968942, 2130969315, 2130969519
    };
    public static final int[] ATTRS_62 = {
            16842931, 16842996, 16842997, 16843137
    };
    public static final int[] ATTRS_63 = {
            2130969114, 2130969118
    };
    public static final int[] ATTRS_64 = {
            16843436, 16843437
    };
    public static final int[] ATTRS_65 = {
            2130968659, 2130968660, 2130968661, 2130968662
    };
    public static final int[] ATTRS_66 = {
            2130969277, 2130969278, 2130969279, 2130969280, 2130969281
    };
    public static final int[] ATTRS_67 = {
            16843296
    };
    /**
     * ATTRS_68 holds 16843191 to 16843194 at slots 1 to 4, while ATTRS_71 holds the same four ids
     * at slots 0 to 3.
     */
    public static final int[] ATTRS_68 = {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968666, 2130968667, 2130968885,
            2130968970, 2130969094, 2130969096, 2130969097, 2130969098, 2130969101, 2130969102, 2130969473,
            2130969506, 2130969509, 2130969567, 2130969568
    };
    public static final int[] ATTRS_69 = {
            2130968768, 2130969497, 2130969529
    };
    /**
     * ATTRS_70 lists 16843277 at slot 0 and nine larger ids after it; slots 7 to 9 hold
     * 2130969778, 2130969779 and 2130969780.
     */
    public static final int[] ATTRS_70 = {
            16843277, 2130968913, 2130968914, 2130968915, 2130968917, 2130969380, 2130969458, 2130969778,
            2130969779, 2130969780
    };
    /**
     * ATTRS_71 has ten elements. Its slots 5, 6 and 9 hold 2130969139, 2130969140 and 2130969152,
     * which ATTRS_91 holds at slots 11, 12 and 19.
     */
    public static final int[] ATTRS_71 = {
            16843191, 16843192, 16843193, 16843194, 2130969130, 2130969139, 2130969140, 2130969147,
            2130969148, 2130969152
    };
    public static final int[] ATTRS_72 = {
            16843237, 2130968747, 2130968770, 2130968772, 2130968773, 2130968774, 2130969473, 2130969506,
            2130969509, 2130969561, 2130969567, 2130969568
    };
    /**
     * ATTRS_73 and ATTRS_74 hold the same two ids in the same order but are distinct array
     * objects, so each has its own position constants and a write into one does not show in the
     * other.
     */
    public static final int[] ATTRS_73 = {
            2130968739, 2130969742
    };
    public static final int[] ATTRS_74 = {
            2130968739, 2130969742
    };
    /**
     * ATTRS_75 holds 2130969506 and 2130969509 at slots 0 and 1; ATTRS_68 holds this pair at slots
     * 17 and 18, and ATTRS_120 at slots 55 and 56.
     */
    public static final int[] ATTRS_75 = {2130969506, 2130969509};
    /**
     * ATTRS_76 has three elements; slot 1 holds 16844159 and slot 2 holds 2130969256.
     */
    public static final int[] ATTRS_76 = {16843958, 16844159, 2130969256};
    /**
     * ATTRS_77 matches ATTRS_76 at slots 1 and 2 but not at slot 0, where it holds 16842804
     * instead of 16843958, so position 0 gives different ids in the two sets.
     */
    public static final int[] ATTRS_77 = {16842804, 16844159, 2130969256};
    public static final int[] ATTRS_78 = {2130968812, 2130969157};
    /**
     * ATTRS_79 has three elements, positions 0 to 2, reached by ATTRS_79_INDEX_0 to
     * ATTRS_79_INDEX_2.
     */
    public static final int[] ATTRS_79 = {
            2130969373,
            2130969573,
            2130969696};
    public static final int[] ATTRS_80 = {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232};
    public static final int[] ATTRS_81 = {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968593, 2130968613, 2130968615, 2130968635, 2130968862,
            2130969101, 2130969102, 2130969382, 2130969514, 2130969715
    };
    public static final int[] ATTRS_82 = {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969445, 2130969569
    };
    public static final int[] ATTRS_83 = {
            2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340
    };
    public static final int[] ATTRS_84 = {
            2130968638, 2130968639, 2130968947, 2130969363, 2130969365, 2130969411, 2130969450, 2130969451,
            2130969452, 2130969730
    };
    public static final int[] ATTRS_85 = {
            2130969384,
            2130969387
    };
    public static final int[] ATTRS_86 = {
            2130968642, 2130968898, 2130969165, 2130969341, 2130969364, 2130969521
    };
    public static final int[] ATTRS_87 = {
            2130968919,
            2130969166
    };
    public static final int[] ATTRS_88 = {
            2130969625,
            2130969626,
            2130969627
    };
    public static final int[] ATTRS_89 = {
            2130968666, 2130968970, 2130969129, 2130969134, 2130969135, 2130969138, 2130969150, 2130969151,
            2130969152, 2130969162, 2130969316
    };
    public static final int[] ATTRS_90 = {
            2130969072, 2130969317
    };
    /**
     * ATTRS_91 has twenty-three elements, positions 0 to 22; ATTRS_91_INDEX_20 reaches 2130969316,
     * and slots 21 and 22 hold 2130969506 and 2130969509.
     */
    public static final int[] ATTRS_91 = {
            16842964, 16842973, 16843039, 2130968970, 2130969072, 2130969129, 2130969131, 2130969133,
            2130969134, 2130969135, 2130969136, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143,
            2130969144, 2130969145, 2130969149, 2130969152, 2130969316, 2130969506, 2130969509
    };
    public static final int[] ATTRS_92 = {2130968809, 2130969624};
    public static final int[] ATTRS_93 = {
            2130968648, 2130968944, 2130968945, 2130968946, 2130969255, 2130969305, 2130969313, 2130969369,
            2130969378, 2130969389, 2130969474, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549,
            2130969716, 2130969717, 2130969718
    };
    public static final int[] ATTRS_94 = {
            16843126, 16843465, 2130969393
    };
    public static final int[] ATTRS_95 = {2130969558};
    public static final int[] ATTRS_96 = {16842972, 16843551, 2130969211, 2130969364, 2130969751};
    public static final int[] ATTRS_97 = {2130969300};
    public static final int[] ATTRS_98 = {2130969332, 2130969744};
    public static final int[] ATTRS_99 = {2130969395, 2130969401};
    public static final int[] ATTRS_100 = {
            16842948, 16842987, 16842993, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023,
            2130969167, 2130969472, 2130969536, 2130969551
    };

    public static final int[] ATTRS_101 = {2130969123};
    public static final int[] ATTRS_102 = {2130968694};
    public static final int[] ATTRS_103 = {
            16842970, 16843039, 16843296, 16843364, 2130968814, 2130968853, 2130968920, 2130969067,
            2130969104, 2130969164, 2130969453, 2130969454, 2130969485, 2130969486, 2130969571, 2130969580,
            2130969758
    };
    public static final int[] ATTRS_104 = {
            2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968886, 2130968887, 2130968888,
            2130968889, 2130968890
    };
    public static final int[] ATTRS_105 = {
            2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130969506,
            2130969509, 2130969567, 2130969568
    };

    public static final int[] ATTRS_106 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969068, 2130969069, 2130969160, 2130969161, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969683, 2130969684, 2130969685, 2130969689, 2130969720, 2130969721, 2130969722, 2130969724};
    public static final int[] ATTRS_107 = {2130969532, 2130969533, 2130969534};
    /**
     * ATTRS_108 has eight elements, positions 0 to 7, with 2130969306 last.
     */
    public static final int[] ATTRS_108 = {16843039, 2130968614, 2130968640, 2130968663, 2130968666, 2130968667, 2130968970, 2130969306};

    public static final int[] ATTRS_109 = {16842930, 16843126, 16843131, 16843362, 2130969429};
    public static final int[] ATTRS_110 = {16842960, 2130968860};
    public static final int[] ATTRS_111 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * ATTRS_112 holds only 16843161, the same id that ends ATTRS_9 and opens ATTRS_10.
     */
    public static final int[] ATTRS_112 = {16843161};
    public static final int[] ATTRS_113 = {2130968921};
    public static final int[] ATTRS_114 = {16843044, 16843045, 16843074, 2130969523, 2130969544, 2130969587, 2130969588, 2130969592, 2130969680, 2130969681, 2130969682, 2130969719, 2130969726, 2130969727};
    public static final int[] ATTRS_115 = {2130969742};
    public static final int[] ATTRS_116 = {16842754, 16842994, 16843087};
    /**
     * ATTRS_117 is one line here, but its positions follow element order exactly as in the
     * multi-line arrays, counting from 0 at 2130969597.
     */
    public static final int[] ATTRS_117 = {2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969621, 2130969622, 2130969623};
    /**
     * ATTRS_118 lists twelve ids below 16844166 and then four that start with 2130969; the rising
     * order holds across that jump.
     */
    public static final int[] ATTRS_118 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969050, 2130969059, 2130969628, 2130969662};
    public static final int[] ATTRS_119 = {2130969660};
    /**
     * ATTRS_120 has sixty-five elements, positions 0 to 64. ATTRS_120_INDEX_64, whose value 0x40
     * is 64, reaches 2130969579, the last element.
     */
    public static final int[] ATTRS_120 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968891, 2130968892, 2130968893, 2130968894, 2130968895, 2130968896, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130969001, 2130969074, 2130969075, 2130969076, 2130969077, 2130969082, 2130969083, 2130969084, 2130969085, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969421, 2130969422, 2130969423, 2130969442, 2130969443, 2130969444, 2130969506, 2130969509, 2130969553, 2130969554, 2130969555, 2130969556, 2130969557, 2130969577, 2130969578, 2130969579};
    /**
     * ATTRS_121 has three elements in rising order, reached through positions 0 to 2.
     */
    public static final int[] ATTRS_121 = {16842804, 2130968983, 2130968984};
    public static final int[] ATTRS_122 = {16842927, 16843072, 2130968733, 2130968822, 2130968823, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130969275, 2130969276, 2130969307, 2130969316, 2130969371, 2130969372, 2130969429, 2130969572, 2130969574, 2130969575, 2130969695, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969706, 2130969707
    };
    public static final int[] ATTRS_123 = {16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968666};
    public static final int[] ATTRS_124 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969728};
    public static final int[] ATTRS_125 = {16842960, 2130968655, 2130968856, 2130968857, 2130968961, 2130969166, 2130969361, 2130969411, 2130969552, 2130969729, 2130969731};
    public static final int[] ATTRS_126 = {2130968860, 2130969468, 2130969469, 2130969470, 2130969471};

    public static final int[] ATTRS_127 = {16842752, 16842970, 2130969397, 2130969400, 2130969672};
    public static final int[] ATTRS_128 = {16842964, 2130968666, 2130968667};
    public static final int[] ATTRS_129 = {16842948};
    /**
     * ATTRS_130 holds three ids in rising order, 16842960, 16842994 and 16842995, and is the last
     * array in this class.
     */
    public static final int[] ATTRS_130 = {16842960, 16842994, 16842995};

}
