package com.pelrebex.sanguo.app.promotion.bean

/**
 * Unlike the other beans, type and createBy are numbers here, while auditStatus stays a string.
 */
class ContributionListInfo {
    var title = ""//投稿标题
    var type = 0//投稿类型
    var auditStatus = ""//审核状态
    var formatData =""//提交创建时间
    var id = ""//投稿ID
    var createBy =0 //创建人
    var createTime =0L//创建时间
}
