/*
 * Helpers over lists of TagInfo that match tags by name only. They clear checked flags, add or
 * remove a selected tag, and decide whether a typed name is new. They also join names into a
 * comma-separated string and report whether a selection differs from a saved one.
 */
package com.pelrebex.sanguo.personal.utils;

import com.pelrebex.sanguo.personal.bean.TagInfo;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.List;

public class TagInfoUtil {

    /**
     * 去除已选类型所在列表
     *
     * @param tagInfo
     * @param list
     */
    public static void removeSelectedData(TagInfo tagInfo, List<TagInfo> list) {
        // Items stay in the list; only the checked flag is cleared, and an empty name on tagInfo
        // matches nothing.
        for (TagInfo tagInfo1 : list) {
            if (!StringUtil.isEmpty(tagInfo.getName()) && tagInfo.getName().equals(tagInfo1.getName())) {
                tagInfo1.setChecked(false);
            }
        }
    }

    /**
     * 设置选中状态
     *
     * @param tagInfo
     * @param list
     */
    public static void setSelectExist(TagInfo tagInfo, List<TagInfo> list) {
        // position ends equal to list.size() when no name matches. For example, list [A, B] gives
        // 1 for tagInfo B and 2 for C.
        int position = 0;
        for (TagInfo tagInfo1 : list) {
            if (!StringUtil.isEmpty(tagInfo1.getName()) && !StringUtil.isEmpty(tagInfo.getName()) &&
                    tagInfo1.getName().equals(tagInfo.getName())) {
                break;
            }
            position++;
        }
        // A checked tag is appended even if an entry with the same name exists; an unchecked one
        // removes the first match, if there is one.
        if (tagInfo.isChecked()) {
            list.add(tagInfo);
        } else {
            if (position < list.size()) {
                list.remove(position);
            }
        }
    }

    /**
     * 查询是否有已存在的类型
     * @param typeNmae
     * @param list0
     * @return
     */
    public static TagInfo isNameExist(String typeNmae, List<TagInfo> list0, List<TagInfo> list1) {
        TagInfo tagInfo = new TagInfo();
        for (TagInfo tagInfo1 : list0) {
            // A match in list0 is marked checked and returned, or null is returned if it was
            // already checked. A match in list1 returns null. Otherwise a fresh TagInfo with this
            // name is returned.
            if (typeNmae.equals(tagInfo1.getName())) {
                if (tagInfo1.isChecked()) {
                    return null;
                }
                tagInfo1.setChecked(true);
                return tagInfo1;
            }
        }

        for (TagInfo tagInfo1 : list1) {
            if (typeNmae.equals(tagInfo1.getName())) {
                return null;
            }
        }

        tagInfo.setName(typeNmae);
        return tagInfo;
    }

    /**
     * 获取保存的TagInfo 类似"标签一,标签二,标签三。。。"
     *
     * @param list
     * @return
     */
    public static String getSaveTagInfo(List<TagInfo> list) {
        StringBuffer typeStr = new StringBuffer();
        for (TagInfo tagInfo1 : list) {
            // Empty names are skipped, so [A, "", B] gives "A,B" and an empty list gives "".
            if (!StringUtil.isEmpty(tagInfo1.getName())) {
                if (StringUtil.isEmpty(typeStr)) {
                    typeStr.append(tagInfo1.getName());
                } else {
                    typeStr.append("," + tagInfo1.getName());
                }
            }
        }

        return typeStr.toString();
    }

    /**
     * 是否已编辑过
     *
     * @param lists
     * @param temps
     * @return
     */
    public static boolean isSaveEdit(List<TagInfo> lists, List<TagInfo> temps) {
        if (lists.size() != temps.size()) {
            return true;
        }

        // Reports an edit when the sizes differ, an entry has no id, or a name is missing from
        // temps; order is ignored.
        for (TagInfo tagInfo : lists) {
            if (StringUtil.isEmpty(tagInfo.getId())) {
                return true;
            }

            int position = 0;
            for (TagInfo tagInfo1 : temps) {
                if (tagInfo.getName().equals(tagInfo1.getName())) {
                    break;
                }
                position++;
            }

            if (position == temps.size()) {
                return true;
            }
        }

        return false;
    }
}
