/*
 * Shows each icon item by its title, in the item_icon layout.
 */
package com.zendetor.job.adapter;

import com.zendetor.job.R;
import com.zendetor.job.bean.IconBean;

public class IconBinder extends TextItemBinder<IconBean> {
    public IconBinder() {
        super(R.layout.item_icon, IconBean::getTitle);
    }
}
