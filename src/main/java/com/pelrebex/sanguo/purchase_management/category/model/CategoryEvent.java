/*
 * Carries the chosen category's numeric id and display name, both set through setters after
 * construction, so id reads 0 and name null until they are filled.
 */
package com.pelrebex.sanguo.purchase_management.category.model;

/**
 * Posted (sticky) when a category is chosen, so the product list can show its name.
 */
public class CategoryEvent {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
