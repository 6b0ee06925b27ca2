/*
 * A list entry that is either a section header or a content row. Header rows built with the first
 * constructor keep itemType 0, which matches neither IMG nor IMG_TEXT. Content rows carry the type
 * that picks their layout in ConnectPeopleAdapter.
 */
package com.lanlenex.cnamecard.activities.look.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

public class CelebritySection extends SectionMultiEntity<CelebrityData> implements MultiItemEntity {

    /**
     * These values key the two layouts registered in ConnectPeopleAdapter.
     */
    public static final int IMG = 1;
    public static final int IMG_TEXT = 2;

    private int itemType;

    public CelebritySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CelebritySection(int itemType, CelebrityData content) {
        super(content);
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
