package com.pelrebex.sanguo.app.promotion.bean

/**
 * Field values are held as strings, so the numeric codes noted beside them are compared as text.
 */
class ArticleBean {
    var title ="" // 标题
    var studyType =""  // 模块类型1:文章 2:视频 3:课程
    var studyChildType = "" // 子模块id
    var type =""// 1:精华模块文章主页隐藏显示模块 2：加入我的学习，3:不做处理
    var author = "" //作者
    var content = "" // 文章内容
    var id =""// 模块id
}
