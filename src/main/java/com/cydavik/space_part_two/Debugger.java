/*
 * Holds one global tuning value, 1.5 at start, which the methods scale by 1.05 or 1.5 and print
 * after each change; one increase gives 1.575.
 */
package com.cydavik.space_part_two;

public class Debugger {
    public static float value = 1.5f;

    public static void increase() {
        value *= 1.05;
        System.out.println(value);
    }

    public static void increaseALot() {
        value *= 1.5;
        System.out.println(value);
    }

    public static void decrease() {
        value /= 1.05;
        System.out.println(value);
    }

    public static void decreaseALot() {
        value /= 1.5;
        System.out.println(value);
    }
}
