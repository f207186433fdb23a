// Stand-in for Matisse (com.zhihu.matisse): small working replacement, not the library's code.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/** A rule on pickable items: filter returns why an item can't be picked, or null if it can. */
public abstract class Filter {

    /** The media types this filter applies to. */
    protected abstract Set<MimeType> constraintTypes();

    public abstract IncapableCause filter(Context context, Item item);
}
