/*
 * Subclasses HDividerDecoration with a Builder whose setters return its own type, so a chained
 * call ends in a build() that gives a VDivideDecoration.
 */
package com.pelrebex.sanguo.personal.adapter;

/**
 * The same divider as HDividerDecoration (size px after every item, in its colour), under the
 * name the order detail's goods list uses.
 */
public class VDivideDecoration extends HDividerDecoration {

    protected VDivideDecoration(Builder builder) {
        super(builder);
    }

    public static class Builder extends HDividerDecoration.Builder {

        /**
         * Each override only narrows the return type; calling the base setter keeps the shared
         * size and colour rules.
         */
        @Override
        public Builder size(int size) {
            super.size(size);
            return this;
        }

        @Override
        public Builder color(int color) {
            super.color(color);
            return this;
        }

        @Override
        public Builder colorResId(int colorResId) {
            super.colorResId(colorResId);
            return this;
        }

        @Override
        public VDivideDecoration build() {
            return new VDivideDecoration(this);
        }
    }
}
