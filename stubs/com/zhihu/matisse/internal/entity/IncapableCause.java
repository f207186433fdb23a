// Stand-in for Matisse (com.zhihu.matisse): small working replacement, not the library's code.
package com.zhihu.matisse.internal.entity;

/** Why an item can't be picked (the app uses the type only, in Filter). */
public class IncapableCause {
}
