// Small working replacement for the tag flow layout library: the items of a TagFlowLayout and the
// view made for each.
package com.zhy.view.flowlayout;

import android.view.View;

public abstract class TagAdapter<T> {
    private final T[] datas;

    public TagAdapter(T[] datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return datas.length;
    }

    public T getItem(int position) {
        return datas[position];
    }
}
