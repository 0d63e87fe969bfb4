package com.pelrebex.sanguo.purchase_management.bean

class StoreCityInfo {
    var type :String = ""
    /**
     * regionVoList	门店城市	list
     */
    var regionVoList: List<RegionVoListInfo> = ArrayList()
    /**
     * 门店城市
     */
    companion object {
        class RegionVoListInfo {
            constructor()
            /**
             * The one-argument form only sets type and leaves id, pid and name at their defaults
             * of 0, 0 and "".
             */
            constructor(type: String) {
                this.type = type
            }

            /**
             * id	id	number
             */
            var id: Int = 0
            /**
             * pid	父id	number
             */
            var pid: Int = 0
            /**
             * type	类型	string
             */
            var type = ""
            /**
             * name	名字	string
             */
            var name = ""
        }

    }

}
