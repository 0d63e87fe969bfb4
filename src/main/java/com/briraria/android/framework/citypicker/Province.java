/*
 * Gson model of the three-level region tree: province, city and county, each with an id and a
 * name. The JSON key "children" holds the next level's list. All three classes are Serializable.
 */
package com.briraria.android.framework.citypicker;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Province implements Serializable {
    public String id;
    public String name;

    /**
     * Filled from the JSON "children" key; may be empty for a province without cities.
     */
    @SerializedName("children")
    public List<City> cityList;

    /**
     * ChooseCityDialogFragment uses the no-argument constructors to create empty objects that
     * findIds then fills.
     */
    public Province(){
    }

    public Province(String name){
        this.name = name;
    }

    public static class City implements Serializable{
        public String id;
        public String name;
        @SerializedName("children")
        public List<Country> countryList;

        public City(){
        }
        public City(String name){
            this.name = name;
        }
    }
    public static class Country implements Serializable{
        public String id;
        public String name;

        public Country(){
        }
        public Country(String name){
            this.name = name;
        }
    }

}
