// Stand-in for Matisse (com.zhihu.matisse): small working replacement, not the library's code.
package com.zhihu.matisse.internal.entity;

/** One media item of a pick (the app uses the type only, in Filter). */
public class Item {
}
