/*
 * Two ways to order the characters of a fixed string, run from ma2in, each printing its result,
 * its start time in ms and the ms it took.
 */
package com.melvilia.miaokanvideo;

import java.util.Arrays;

public class TestClass {

    public static void ma2in(String[] args) {
        String str = "3as67gBsDIadg6GSa2G1sOs23PaEi1Mc9A";

        sort(str);

        sort2(str);
    }


    /**
     * The switch does nothing for any input, so str must only be non-null for it.
     */
    public static void sort(String str) {
        switch (str) {
            case "1":
                break;
            case "2":
                break;
            case "3":
                break;
            case "4":

                break;
            case "5":

                break;

        }
        long start = System.currentTimeMillis();
        char[] chars = str.toCharArray();
        // Arrays.sort orders by char code: digits, then upper case, then lower case.
        Arrays.sort(chars);
        int numIndex = 0;
        int charIndex = 0;
        // After the loop numIndex is the last index of a char up to '9' and charIndex the last one
        // up to 'Z', or 0 when none exists.
        for (int i = 0, size = chars.length; i < size; i++) {
            if (chars[i] <= '9') {
                numIndex = i;
            } else if (chars[i] <= 'Z') {
                charIndex = i;
            }
        }

        // Keeps the second range from starting before the first range ends.
        charIndex = Math.max(charIndex, numIndex);
        // The three ranges meet end to start, so together they are the whole sorted array. For
        // "b1A": sorted "1Ab", numIndex 0, charIndex 1, pieces "", "1" and "Ab", printed as "1Ab".
        String sb = String.valueOf(Arrays.copyOfRange(chars, 0, numIndex))
                + String.valueOf(Arrays.copyOfRange(chars, numIndex, charIndex))
                + String.valueOf(Arrays.copyOfRange(chars, charIndex, chars.length));

        System.out.println(sb + "  " + start + "  " + (System.currentTimeMillis() - start));
    }

    /**
     * 方式2，自己编码实现
     */
    public static void sort2(String str) {
        long start = System.currentTimeMillis();

        char[] chars = str.toCharArray();
        // A swap-on-compare sort done by hand; a position whose char is below 'A', such as a
        // digit, is skipped as the i side but can still be swapped with as j.
        for (int i = 0, size = chars.length; i < size; i++) {
            if (chars[i] >= 'A') {
                for (int j = i + 1; j < size; j++) {
                    int charJ = chars[j];
                    // Shifts lower case above 'a' by 57 before comparing; e.g. 'c' (99) counts as
                    // 156.
                    if (charJ > 'a') {
                        charJ += 57;//大于 a 的小写字母加 57 后再参与比较
                    }

                    // The same shift is applied to chars[i], and a swap happens when it compares
                    // greater, so a smaller char found later moves forward to i.
                    if (chars[i] + (chars[i] > 'a' ? 57 : 0) > charJ) {
                        char temp = chars[i];
                        chars[i] = chars[j];
                        chars[j] = temp;
                    }
                }
            }
        }

        System.out.println(String.valueOf(chars) + "  " + start + "  " + (System.currentTimeMillis() - start));

    }

}
