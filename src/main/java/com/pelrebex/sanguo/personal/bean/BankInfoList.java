/*
 * Plain holder for one bank entry: an id, a name and an abbreviation, two status flags and a
 * creation time. The accessors keep the snake_case field names. Setters store values unchanged,
 * and no field is checked or converted.
 */
package com.pelrebex.sanguo.personal.bean;

public class BankInfoList{

    private String id;
    private String bankname;
    private String abbreviation;
    /**
     * The flag is a String, not a boolean, so callers test it by comparing text.
     */
    private String is_valid;
    private String del_flag;
    private long date_created;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(String is_valid) {
        this.is_valid = is_valid;
    }

    public String getDel_flag() {
        return del_flag;
    }

    public void setDel_flag(String del_flag) {
        this.del_flag = del_flag;
    }

    /**
     * The value is returned as a raw long; this class fixes no unit or time zone for it.
     */
    public long getDate_created() {
        return date_created;
    }

    public void setDate_created(long date_created) {
        this.date_created = date_created;
    }
}
