package com.pelrebex.sanguo.app.promotion.bean

/**
 * parentId "0" marks a top-level type; isSubmiss uses "0" and "1" as text.
 */
class StudyCenterTypeInfo {
    var name:String = ""//类型名称
    var id:String = ""//类型ID
    var parentId :String =""//父ID，父ID为0即为最上层
    var createTime :String =""//创建时间
    var updateTime :String =""//更新时间
    var imgUrl :String =""//图标地址
    var status :Int =0//状态 0正常 1删除 2停用
    var createBy :Int = 0//创建人ID
    var updateBy :Int = 0; //修改人ID
    var sort:Int =0 //排序
    var grade :Int =0 //等级
    var isSubmiss :String =""//是否加入投稿列表,0：否，1：是
}
