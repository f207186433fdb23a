/*
 * Small class with a public int field preset to 20 and a method that always returns the constant
 * 100.
 */
package com.melvilia.miaokanvideo.entity;

public class TestParentClass {
    public int m=20;
    public int returnMe(){
        return 100;
    }
}
