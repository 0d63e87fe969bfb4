/*
 * Wraps Category values for a sectioned list adapter; the constructor used picks the row kind,
 * with header rows built from a flag and a title and cell rows built from a Category.
 */
package com.pelrebex.sanguo.purchase_management.category.model;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * Section item of the category grid: either a header carrying a title (and, for second-level
 * categories, the category itself in t) or a Category cell.
 */
public class CategorySection extends SectionEntity<Category> {

    public CategorySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CategorySection(Category category) {
        super(category);
    }
}
