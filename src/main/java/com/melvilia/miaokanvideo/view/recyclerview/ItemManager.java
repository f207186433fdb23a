package com.melvilia.miaokanvideo.view.recyclerview;

import java.util.List;

/**
 * 列表数据的追加与整体替换，改动后通知所属 Adapter 刷新
 */
public class ItemManager<T> {

    private final BaseSimpleRecyclerAdapter<T> adapter;

    ItemManager(BaseSimpleRecyclerAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void replaceAllItem(List<T> items) {
        List<T> datas = adapter.getDatas();
        datas.clear();
        if (items != null) {
            datas.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    public void addAllItems(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        adapter.getDatas().addAll(items);
        adapter.notifyDataSetChanged();
    }
}
