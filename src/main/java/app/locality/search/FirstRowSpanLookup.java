package app.locality.search;

import ad.detail.action.BaseSpanLookup;

public final class FirstRowSpanLookup extends BaseSpanLookup {
    public final int firstRowSpan;

    public FirstRowSpanLookup(int i) {
        super(2);
        this.firstRowSpan = i;
    }

    @Override
    public final int getSpanSize(int i) {
        // Position 0 spans firstRowSpan columns; every other item takes one.
        return i == 0 ? this.firstRowSpan : 1;
    }
}
