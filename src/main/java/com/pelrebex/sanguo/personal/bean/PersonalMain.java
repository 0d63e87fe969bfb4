/*
 * Describes one fixed entry of the personal centre list. The constructor sets all three fields and
 * there are no setters, so an entry cannot be changed after it is built.
 */
package com.pelrebex.sanguo.personal.bean;

/**
 * 个人中心列表中的一项：图标、名称和点开的页面
 */
public class PersonalMain {

    public PersonalMain(int icon, String name, Class target) {
        this.icon = icon;
        this.name = name;
        this.target = target;
    }

    /**
     * 图标资源
     */
    private int icon;
    private String name;
    /**
     * 点开的页面
     */
    private Class target;

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public Class getTarget() {
        return target;
    }
}
